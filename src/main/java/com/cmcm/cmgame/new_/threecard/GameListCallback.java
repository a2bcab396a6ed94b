/*
 * Completes a request for missing games by appending the fetched games to the partly built list,
 * which the presenter then posts for display.
 */
package com.cmcm.cmgame.new_.threecard;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.else_layout.CubeModel;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.List;

class GameListCallback implements CubeModel.GameInfoListener {
    final OneThreeCardPresenter presenter;
    final List gameInfos;

    GameListCallback(OneThreeCardPresenter presenter, List gameInfos) {
        this.presenter = presenter;
        this.gameInfos = gameInfos;
    }

    @Override
    public void onSuccess(List<GameInfo> response) {
        // Fetched games come after the cached ones, so the display order is cached games first,
        // then fetched ones, not the card's id order.
        if (ListUtils.isNotEmpty(response)) {
            gameInfos.addAll(response);
        }
        presenter.postGames(gameInfos);
    }

    @Override
    public void onFailure() {
        // On failure the cached games are still shown, which gives a partial card rather than an
        // empty one.
        presenter.postGames(gameInfos);
        GameLog.info("OneThreeCardPresenter", "requestGameInfo onFailed");
    }
}
