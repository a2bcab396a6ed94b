/*
 * Holds mutable logging settings with defaults: file output, level, target file name and a
 * directory under the app's external files area, plus one single-thread executor for queued work.
 */
package app.logging;

import app.sdk.ui.nonwifi.AppUtils2;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogConfig {
    public String tag = "TJLog";
    public boolean writeToFile = false;
    public int fileLevel = 0;
    public ExecutorService executor;
    public String fileName = "logfile.txt";
    public String logDir;
    public boolean rotate = false;
    public boolean verbose = false;
    public boolean enabled = false;

    public LogConfig() {
        try {
            // If the context or storage lookup throws, the stack trace is printed and logDir stays
            // null.
            this.logDir = AppUtils2.getContext().getExternalFilesDir("tjlib").getAbsolutePath() + File.separator + "log";
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.executor = Executors.newSingleThreadExecutor();
    }

    public String getLogDir() {
        return this.logDir;
    }
}
