/*
 * Static facade over android.util.Log. Each alias forwards with the same tag and message: log and
 * debug go to d, info to i, warn to w, and logError, error and errorWithCause to e. Only the level
 * an alias maps to changes the output.
 */
package com.cmcm.cmgame.common.log;

import android.util.Log;

/** The SDK's log, written to logcat; short and long method names say the same. */
public final class GameLog {
    private GameLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    /**
     * The two-argument error calls Log.e directly with no throwable; it is the only alias that
     * does not pass through d, i, w or e.
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void errorWithCause(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }
}
