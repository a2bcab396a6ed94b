package com.cmcm.cmgame.report;

import com.cmcm.cmgame.common.log.GameLog;

/** Reports an ad network error: where it happened, the network's code and message. */
public final class AdErrorReporter {
    private AdErrorReporter() {
    }

    /**
     * Only writes a warning to the log under tag gamesdk_ad_error. Nothing is queued to a table.
     */
    public static void report(String where, int code, String msg) {
        GameLog.w("gamesdk_ad_error", where + " code=" + code + " msg=" + msg);
    }

    /**
     * Same as report.
     */
    public static void reportError(String where, int code, String msg) {
        report(where, code, msg);
    }
}
