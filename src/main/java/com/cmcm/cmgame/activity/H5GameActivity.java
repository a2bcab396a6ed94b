package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportListenerHolder;

/** The game page: a game's H5 url in a WebView (see {@link BaseH5GameActivity}). */
public class H5GameActivity extends BaseH5GameActivity {
    /** Set when the reward video's pages were closed for the player, so that close is reported apart (once). */
    private boolean clearTTRewardFlag;

    /** Opens the game page for gameInfo; event says where the launch came from (its page; may be null). */
    public static void showGameWithGameInfo(Context context, GameInfo gameInfo, ReportListenerHolder.ReportEvent event) {
        // With no context or no game, nothing opens and nothing is reported.
        if (context == null || gameInfo == null) {
            return;
        }
        Intent intent = new Intent(context, H5GameActivity.class);
        intent.putExtra(EXTRA_GAME_ID, gameInfo.getGameId());
        intent.putExtra(EXTRA_GAME_NAME, gameInfo.getName());
        // A game without H5 data still opens, but with an empty url.
        intent.putExtra(EXTRA_GAME_URL, gameInfo.getH5Game() == null ? "" : gameInfo.getH5Game().getH5_game_url());
        // Without an event, the from-page extra is left off the intent.
        if (event != null) {
            intent.putExtra(EXTRA_FROM_PAGE, event.page);
        }
        // Android requires a new task when starting an activity from a context that is not an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public boolean getClearTTRewardFlag() {
        return clearTTRewardFlag;
    }

    public void setClearTTRewardFlag(boolean flag) {
        clearTTRewardFlag = flag;
    }
}
