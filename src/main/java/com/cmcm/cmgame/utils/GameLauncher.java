package com.cmcm.cmgame.utils;

import android.os.SystemClock;

import com.cmcm.cmgame.IAppCallback;
import com.cmcm.cmgame.ad.provider.AdActivityHelper;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.GameReporter;
import com.cmcm.cmgame.report.ReportListenerHolder;

/** Starts a game from a tile, with a guard against repeated taps. */
public class GameLauncher {

    private static final long FAST_CLICK_INTERVAL = 500L;
    private static long lastClickTime;

    /** True when this tap comes within {@link #FAST_CLICK_INTERVAL} ms of the last one that passed. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A value of 0 means no tap yet, so the first tap always passes. elapsedRealtime is
        // unaffected by wall-clock changes.
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        // Only passing taps move the window, e.g. with taps at 0, 300 and 600 ms, the first and
        // third pass.
        lastClickTime = now;
        return false;
    }

    public static void launch(GameInfo gameInfo, GameReporter.ReportEvent event) {
        if (gameInfo == null) {
            return;
        }
        GameLog.d("GameLauncher", "launch " + gameInfo.getGameId());
        IAppCallback callback = AccountCallbackHolder.getAppCallback();
        if (callback != null) {
            // The host hears of the tap before the page opens.
            callback.gameClickCallback(gameInfo.getGameId(), gameInfo.getName());
        }
        openGamePage(gameInfo, event);
    }

    /** Opens the game page (after the permission page when its switch is on), with where the tap came from. */
    private static void openGamePage(GameInfo gameInfo, GameReporter.ReportEvent event) {
        // The event is copied field by field into the holder's type; a null event stays null.
        ReportListenerHolder.ReportEvent from = event == null ? null : new ReportListenerHolder.ReportEvent(
                event.page, event.headerName, event.version, event.type, event.position);
        AdActivityHelper.showGame(AccountCallbackHolder.getContext(), gameInfo, from);
    }
}
