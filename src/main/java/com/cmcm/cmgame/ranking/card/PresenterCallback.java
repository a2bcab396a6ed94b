/*
 * Receives the result of the request for games not found locally. On success, any returned games
 * are appended after the games already resolved. On success or failure, that list is posted to the
 * main thread for display.
 */
package com.cmcm.cmgame.ranking.card;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.else_layout.CubeModel;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.List;

class PresenterCallback implements CubeModel.GameInfoListener {

    final RankingPresenter presenter;
    final List games;

    PresenterCallback(RankingPresenter presenter, List games) {
        this.presenter = presenter;
        this.games = games;
    }

    @Override
    public void onSuccess(List<GameInfo> list) {
        if (ListUtils.isNotEmpty(list)) {
            games.addAll(list);
        }
        presenter.postGames(games);
    }

    @Override
    public void onFailure() {
        presenter.postGames(games);
    }
}
