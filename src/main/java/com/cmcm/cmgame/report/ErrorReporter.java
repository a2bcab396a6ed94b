package com.cmcm.cmgame.report;

import com.cmcm.cmgame.common.log.GameLog;

/** Reports a failed SDK request (kind 1 guest login, 2 token refresh, 3 game token, 4 auth login; reason 1 failed, 2 empty, 3 error). */
public class ErrorReporter {
    /**
     * Only logs. A null argument shows as the text null in the message, and nothing is queued.
     */
    public void report(int kind, int reason, String desc, String request, String response) {
        GameLog.w("gamesdk_error", "kind=" + kind + " reason=" + reason + " " + desc + " request=" + request + " response=" + response);
    }
}
