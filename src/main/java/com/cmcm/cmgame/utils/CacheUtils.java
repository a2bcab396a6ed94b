/*
 * Locates and wipes the SDK's cache folder inside the app's cache directory.
 */
package com.cmcm.cmgame.utils;

import java.io.File;

/** The SDK's cache directory, emptied when the account changes. */
public final class CacheUtils {
    private CacheUtils() {
    }

    public static File getCacheDir() {
        return new File(AccountCallbackHolder.getContext().getCacheDir(), "cmgamesdk");
    }

    public static void clearCache() {
        delete(getCacheDir());
    }

    /**
     * Children go first, since a folder deletes only when empty; a plain file lists as null.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) delete(c);
        }
        f.delete();
    }
}
