package app.download;

import java.io.File;
import java.io.IOException;

/** File helpers of the downloader. */
public class FileUtils2 {
    /** The file, created with its parent folders when missing; null when it cannot be made. */
    public static File createFileWithParents(File file) {
        try {
            File parent = file.getParentFile();
            // The parent folder is made only when missing; if it cannot be made, null is returned.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return null;
            }
            // An existing file is returned as it is, not emptied.
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
