/*
 * Appends one timestamped message to the configured log file when run, creating the log directory
 * first; it reads directory and file name from the shared Logger.config at run time, so settings
 * changed before execution apply.
 */
package app.logging;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogWriter implements Runnable {
    public final String message;

    public LogWriter(String msg) {
        this.message = msg;
    }

    @Override // java.lang.Runnable
    public void run() {
        String path = Logger.config.getLogDir() + File.separator + Logger.config.fileName;
        File logDir = new File(Logger.config.getLogDir());
        // If the directory neither exists nor can be created, the message is dropped without any
        // error.
        if (logDir.exists() || logDir.mkdirs()) {
            File file = new File(path);
            try {
                FileOutputStream logFile = new FileOutputStream(file, true);
                String date = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK).format(new Date(System.currentTimeMillis()));
                // The newline comes before each entry, so the file never ends with a trailing
                // newline and the isEmpty check below always passes.
                String log = "\n[" + date + "] " + message;
                if (!TextUtils.isEmpty(log)) {
                    logFile.write(log.getBytes());
                }
                logFile.flush();
                logFile.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }
}
