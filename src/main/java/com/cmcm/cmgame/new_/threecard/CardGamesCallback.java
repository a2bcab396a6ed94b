/*
 * Receives the partial layout requested by loadGames and hands it to the presenter's
 * showFirstCard, together with the scene id captured when the request was made.
 */
package com.cmcm.cmgame.new_.threecard;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.else_layout.CubeModel;

import java.util.List;

class CardGamesCallback implements CubeModel.LayoutPartListener {
    final OneThreeCardPresenter presenter;
    final String sceneId;

    CardGamesCallback(OneThreeCardPresenter presenter, String sceneId) {
        this.presenter = presenter;
        this.sceneId = sceneId;
    }

    /**
     * Failures are ignored, so the card keeps whatever it already shows.
     */
    @Override
    public void onFailed(Throwable e) {
    }

    @Override
    public void onSuccess(List<CubeLayoutInfo> response) {
        presenter.showFirstCard(sceneId, response);
    }
}
