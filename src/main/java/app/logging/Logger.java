/*
 * Static front for logging: each method picks the DEBUG, ERROR or INFO priority, substitutes the
 * configured default tag when the given one is null or empty, and hands off to LogPrinter.
 */
package app.logging;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    public static final LogConfig config = new LogConfig();

    public static void debug(String tag, Object msg) {
        LogPrinter.print(Log.DEBUG, TextUtils.isEmpty(tag) ? config.tag : tag, msg);
    }

    public static void error(Object msg) {
        error(config.tag, msg);
    }

    public static void error(String tag, Object msg) {
        LogPrinter.print(Log.ERROR, TextUtils.isEmpty(tag) ? config.tag : tag, msg);
    }

    public static void info(String tag, Object msg) {
        LogPrinter.print(Log.INFO, TextUtils.isEmpty(tag) ? config.tag : tag, msg);
    }
}
