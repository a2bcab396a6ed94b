package com.cmcm.cmgame.utils;

import android.text.TextUtils;

import com.cmcm.cmgame.common.log.GameLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Text files of the SDK's cache: read, written, their directory made. */
public final class CacheFileUtils {
    private CacheFileUtils() {
    }

    /** The directory at path, made when missing; null when there is no path or it can't be made. */
    public static File getOrCreateDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File dir = new File(path);
        // An existing directory is kept as it is, and mkdirs also makes any missing parents. A
        // plain file already at the path makes mkdirs fail, which gives null.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /** The file's text; "" when there is no such file or it can't be read. */
    public static String readFile(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            GameLog.error("CacheFileUtils", "readFile " + path, e);
            return "";
        }
    }

    /**
     * Writes the text as UTF-8 and replaces earlier content. Gives false on an empty path, null
     * text or a write error, which includes a missing parent directory.
     */
    public static boolean writeFile(String path, String text) {
        if (TextUtils.isEmpty(path) || text == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            GameLog.error("CacheFileUtils", "writeFile " + path, e);
            return false;
        }
    }
}
