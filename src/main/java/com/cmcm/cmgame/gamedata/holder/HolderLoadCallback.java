/*
 * Receives first-packet download events for a GameViewHolder. Progress is posted to the loading
 * mask, and on finish the mask closes and the game launches with isFirst set to true.
 */
package com.cmcm.cmgame.gamedata.holder;

import android.util.Log;

import com.cmcm.cmgame.activity.LoadCostReporter;
import com.cmcm.cmgame.report.GameReporter;
import com.cmcm.cmgame.utils.FirstPacketManager;
import com.cmcm.cmgame.utils.GameLauncher;

class HolderLoadCallback implements FirstPacketManager.OnLoadFinishCallback {

    final GameViewHolder viewHolder;

    HolderLoadCallback(GameViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void finish(boolean isSuccess) {
        // Launches whether or not the download succeeded, since isSuccess is not read.
        viewHolder.maskLoadingView.finishLoading();
        LoadCostReporter.getInstance().setIsFirst(true);
        GameReporter.ReportEvent event = new GameReporter.ReportEvent("hp_list", viewHolder.themeName,
                "v4", viewHolder.recycleIndexX, viewHolder.recycleIndexY);
        GameLauncher.launch(viewHolder.gameInfo, event);
    }

    @Override
    public void onProgress(int progress) {
        Log.d("GameHolder", "onProgress: " + progress);
        // Progress reaches the mask through a post on the mask view, so the update runs on that
        // view's thread.
        viewHolder.maskLoadingView.post(new ProgressUpdateRunnable(this, progress));
    }
}
