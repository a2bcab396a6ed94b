/*
 * Carries the context, game and report callback from AdActivityHelper.showGame across a permission
 * request, and opens the game in H5GameActivity once PermissionRequestActivity reports the
 * permission granted. Only the granted case is handled here.
 */
package com.cmcm.cmgame.ad.provider;

import android.content.Context;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.PermissionRequestActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportListenerHolder;

final class PermissionGrantedCallback implements PermissionRequestActivity.PermissionCallback {
    final Context context;
    final GameInfo gameInfo;
    final ReportListenerHolder.ReportEvent callback;

    PermissionGrantedCallback(Context context, GameInfo gameInfo, ReportListenerHolder.ReportEvent callback) {
        this.context = context;
        this.gameInfo = gameInfo;
        this.callback = callback;
    }

    @Override
    public void onPermissionGranted() {
        H5GameActivity.showGameWithGameInfo(context, gameInfo, callback);
    }
}
