/*
 * View contract that the presenter drives: one call sets the card title, the other supplies the
 * ranked games to display.
 */
package com.cmcm.cmgame.ranking.card;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.cube.CardBaseView;

import java.util.List;

public interface RankingView extends CardBaseView {
    void showTitle(String title);
    void showGames(List<GameInfo> gameInfos);
}
