package app.sdk.ui.log;

import app.logging.Logger;

/** The XYX helpers' log calls, handed to the library logger. */
public class LogUtil {
    /**
     * Only info and debug are offered; tag and message pass through unchanged.
     */
    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }
}
