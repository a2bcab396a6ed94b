/*
 * Main-thread step that hands the gathered game list to the presenter's view, posted by postGames
 * after a game info request.
 */
package com.cmcm.cmgame.new_.threecard;

import java.util.List;

class ShowGamesRunnable implements Runnable {
    final OneThreeCardPresenter presenter;
    final List games;

    ShowGamesRunnable(OneThreeCardPresenter presenter, List games) {
        this.presenter = presenter;
        this.games = games;
    }

    @Override
    public void run() {
        presenter.getModel().showGames(games);
    }
}
