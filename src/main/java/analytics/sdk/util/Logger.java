package analytics.sdk.util;

import android.util.Log;

/**
 * The SDK's log: logcat under "infoc_log" in debug mode; otherwise caught exceptions are reported
 * as error events through the infoc logger.
 */
public final class Logger {
    private static final String TAG = "infoc_log";
    /**
     * Public and static: flipping it switches logcat output and logException's route for the whole
     * process.
     */
    public static boolean debugMode;

    public static void debug(String msg) {
        if (debugMode) Log.d(TAG, msg);
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        if (debugMode) Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        if (debugMode) Log.w(TAG, msg);
    }

    public static void w(String msg) {
        warn(msg);
    }

    public static void error(String msg) {
        if (debugMode) Log.e(TAG, msg);
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void logException(Exception e) {
        // String.valueOf turns a null message into "null".
        if (debugMode) Log.e(TAG, String.valueOf(e.getMessage()), e);
        else do_.do_.do_.do_.do_.infoc.Logger.logException(e);
    }
}
