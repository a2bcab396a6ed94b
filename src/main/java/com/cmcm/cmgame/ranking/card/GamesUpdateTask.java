/*
 * Runnable that the presenter posts to the main thread; when run, it hands the captured game list
 * to the presenter's view for display.
 */
package com.cmcm.cmgame.ranking.card;

import java.util.List;

class GamesUpdateTask implements Runnable {

    final RankingPresenter presenter;
    final List games;

    GamesUpdateTask(RankingPresenter presenter, List games) {
        this.presenter = presenter;
        this.games = games;
    }

    @Override
    public void run() {
        RankingView view = presenter.getModel();
        view.showGames(games);
    }
}
