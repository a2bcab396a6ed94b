/*
 * Main-thread step of a refresh that reloads the card from the first layout returned by the
 * partial-layout request, as posted by showFirstCard.
 */
package com.cmcm.cmgame.new_.threecard;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

class ShowCardRunnable implements Runnable {
    final OneThreeCardPresenter presenter;
    final CubeLayoutInfo cubeInfo;

    ShowCardRunnable(OneThreeCardPresenter presenter, CubeLayoutInfo cubeInfo) {
        this.presenter = presenter;
        this.cubeInfo = cubeInfo;
    }

    @Override
    public void run() {
        presenter.loadCard(cubeInfo);
    }
}
