/*
 * Facade over the infoc file store for the upload groups' cache files. Every method except
 * deleteFile forwards unchanged, so formats, folders and expiry rules are the store's.
 */
package analytics.sdk.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/** The cache files of the upload groups, kept by the infoc file store. */
public final class FileUtils2 {

    public static boolean save(Context context, String group, String name, byte[] data) {
        return do_.do_.do_.do_.do_.infoc.FileUtils2.writeCacheFile(context, group, name, data);
    }

    public static File load(Context context, String group) {
        return do_.do_.do_.do_.do_.infoc.FileUtils2.getCacheDir(context, group);
    }

    /**
     * Identical to load; both return the group's cache folder.
     */
    public static File getFile(Context context, String group) {
        return load(context, group);
    }

    public static boolean isExpired(File file, int maxAge, int maxCount, int period) {
        return do_.do_.do_.do_.do_.infoc.FileUtils2.isExpired(file, maxAge, maxCount, period);
    }

    public static byte[] readFileBytes(File file) throws IOException {
        return do_.do_.do_.do_.do_.infoc.FileUtils2.readFileBytes(file);
    }

    public static void deleteFile(File file) {
        // A failed delete only logs, and Logger.d prints only in debug mode, so the caller never
        // learns of it.
        if (!file.delete()) Logger.d("delete failed: " + file.getName());
    }
}
