/*
 * Click handler for one game card in GameQuitDialog. It launches the card's game, reports the
 * click with the card's adapter position and the dialog's report type, and then dismisses the
 * dialog.
 */
package com.cmcm.cmgame.int_.dialogs;

import android.text.TextUtils;
import android.view.View;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportTracker;
import com.cmcm.cmgame.utils.GameLauncher;

class GameItemClickListener implements View.OnClickListener {
    final GameQuitDialog.GameCardHolder holder;
    final GameInfo gameInfo;

    GameItemClickListener(GameQuitDialog.GameCardHolder holder, GameInfo gameInfo) {
        this.holder = holder;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onClick(View view) {
        // Cards whose game has an empty name ignore clicks.
        if (!TextUtils.isEmpty(this.gameInfo.getName())) {
            // A tap that GameLauncher counts as a fast repeat is dropped, so one game is not
            // launched twice.
            if (GameLauncher.isFastClick()) {
                return;
            }

            GameLauncher.launch(this.gameInfo, null);
            (new ReportTracker()).setAction((byte)2).setMode((byte)this.holder.dialog.reportType).setPosition(this.holder.getAdapterPosition()).setGameName(this.gameInfo.getName()).setType((byte)3).report();
            this.holder.dialog.dismiss();
        }

    }
}
