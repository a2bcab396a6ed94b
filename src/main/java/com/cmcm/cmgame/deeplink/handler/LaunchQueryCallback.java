/*
 * Receives the result of the single-game query started by GameLinkHandler. On a non-empty result
 * it launches the first game, attaching a ReportEvent built from launchFrom when that value is
 * set; otherwise it shows a "game not supported" toast using the stored context.
 */
package com.cmcm.cmgame.deeplink.handler;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.event.ReportEvent;
import com.cmcm.cmgame.utils.GameLauncher;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.List;

class LaunchQueryCallback implements GameInfoRepository.GameQueryCallback {
    final GameLinkHandler handler;
    final String launchFrom;
    final Context context;

    LaunchQueryCallback(GameLinkHandler handler, String launchFrom, Context context) {
        this.handler = handler;
        this.launchFrom = launchFrom;
        this.context = context;
    }

    @Override
    public void onQueryFinished(List<GameInfo> gameInfos) {
        if (ListUtils.isNotEmpty(gameInfos)) {
            ReportEvent reportEvent = null;
            // A null or empty launchFrom leaves the event null, so the launch carries no source
            // report.
            if (!TextUtils.isEmpty(this.launchFrom)) {
                reportEvent = new ReportEvent(this.launchFrom, "", "", 0, 0);
            }

            // Only the first entry is used, since the query list holds a single id.
            GameLauncher.launch(gameInfos.get(0), reportEvent);
        } else {
            // The duration argument 0 equals Toast.LENGTH_SHORT.
            Toast.makeText(this.context, this.context.getString(R.string.cmgame_sdk_not_support_game), 0).show();
        }
    }
}
