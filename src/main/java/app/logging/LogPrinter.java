package app.logging;

import android.util.Log;

/**
 * Prints a log line to logcat when Logger.config.enabled, and appends it to the log file (through
 * LogWriter on the config's executor) when writeToFile and the level is at least fileLevel.
 */
public class LogPrinter {
    public static void print(int level, String tag, Object msg) {
        LogConfig config = Logger.config;
        // String.valueOf turns a null msg into "null" instead of throwing.
        String text = String.valueOf(msg);
        if (config.enabled) {
            Log.println(level, tag, text);
        }
        // With no log directory the line is not queued for the file at all.
        if (config.writeToFile && level >= config.fileLevel && config.getLogDir() != null) {
            config.executor.execute(new LogWriter(tag + ": " + text));
        }
    }
}
