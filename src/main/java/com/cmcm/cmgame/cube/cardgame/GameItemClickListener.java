/*
 * Handles a tap on one game row: when the adapter has a keyword it sends a click report built from
 * the row's report info and a second event with action 2, then launches the game with that same
 * report info.
 */
package com.cmcm.cmgame.cube.cardgame;

import android.view.View;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.GameReporter;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.GameLauncher;

class GameItemClickListener implements View.OnClickListener {
    final GameListAdapter owner;
    final GameInfo gameInfo;
    final GameReporter.ReportEvent reportInfo;

    GameItemClickListener(GameListAdapter owner, GameInfo gameInfo, GameReporter.ReportEvent reportInfo) {
        this.owner = owner;
        this.gameInfo = gameInfo;
        this.reportInfo = reportInfo;
    }

    @Override
    public void onClick(View v) {
        // Both reports are skipped for a null keyword; the launch below runs either way.
        if (owner.keyword != null) {

            GameReporter.getInstance().reportClick(gameInfo.getGameId(), owner.keyword, gameInfo.getTypeTagList(),
                    reportInfo.page, reportInfo.headerName, reportInfo.version, reportInfo.type, reportInfo.position);

            new ReportEvent()
                    .setAction(2)
                    .setGameName(gameInfo.getName())
                    .setPageName(owner.callback.getGameId())
                    .setFromPage(owner.fromPage)
                    .report();
        }
        GameLauncher.launch(gameInfo, reportInfo);
    }
}
