/*
 * Checks that Logger writes stamped lines to a file in its log directory, only from the configured
 * file level up and only while file output is on. Each test sets Logger.config, logs, waits with
 * Net.await for the write to appear and then reads the file back. The file is deleted after every
 * test, so each one starts from no log.
 */
package app.logging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evdalin.htsw.Net;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** LIB-4: log lines go to tjlib/log/logfile.txt, each stamped, from the file level up. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    /**
     * Reads the whole log as UTF-8. If nothing has been written yet it returns an empty string, so
     * polling before the first write does not throw.
     */
    private static String log() throws Exception {
        File file = new File(Logger.config.getLogDir(), Logger.config.fileName);
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @After
    public void removeTheLog() {
        new File(Logger.config.getLogDir(), Logger.config.fileName).delete();
    }

    @Test
    public void writesLinesFromTheFileLevelUp() throws Exception {
        Logger.config.writeToFile = true;
        // With the file level at 4, the debug call is dropped while info and error are written, as
        // the asserts below check.
        Logger.config.fileLevel = 4;
        Logger.debug("Down", "not kept");
        Logger.info("Down", "task started");
        Logger.error("disk full");
        // Writes land later than the calls. Waiting for the last line means the earlier lines are
        // already in the file.
        Net.await(() -> log().contains("TJLog: disk full"));
        String log = log();
        // Expects the file to start with a newline, then a [yyyy.MM.dd HH:mm:ss.SSS] stamp, the
        // tag and the message, then a newline and the next stamped line.
        assertTrue(log, log.matches("(?s)\n\\[\\d{4}\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}] Down: task started\n\\[.*"));
        assertFalse(log.contains("not kept"));
        assertTrue(Logger.config.getLogDir().endsWith("tjlib" + File.separator + "log"));
    }

    @Test
    public void writesNothingWhenFileOutputIsOff() throws Exception {
        Logger.config.writeToFile = false;
        Logger.error("E", "dropped");
        // lines are written in order on one thread: once a later line is in, an earlier one would be
        Logger.config.writeToFile = true;
        Logger.error("E", "kept");
        Net.await(() -> log().contains("kept"));
        assertFalse(log().contains("dropped"));
    }
}
