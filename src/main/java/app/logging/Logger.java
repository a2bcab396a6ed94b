package app.logging;

import android.text.TextUtils;

public class Logger {
    public static final LogConfig config = new LogConfig();

    /**
     * An empty or null tag falls back to config.tag. Levels 3, 4 and 6 match android.util.Log
     * DEBUG, INFO and ERROR.
     */
    public static void debug(String tag, Object msg) {
        LogPrinter.print(3, TextUtils.isEmpty(tag) ? config.tag : tag, msg);
    }

    public static void error(Object msg) {
        error(config.tag, msg);
    }

    public static void error(String tag, Object msg) {
        LogPrinter.print(6, TextUtils.isEmpty(tag) ? config.tag : tag, msg);
    }

    public static void info(String tag, Object msg) {
        LogPrinter.print(4, TextUtils.isEmpty(tag) ? config.tag : tag, msg);
    }
}
