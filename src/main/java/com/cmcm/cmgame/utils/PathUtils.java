package com.cmcm.cmgame.utils;

import java.io.File;

public final class PathUtils {
    private PathUtils() {
    }

    /** The path with a trailing separator, e.g. "/a/b" gives "/a/b/"; "/a/b/" stays. */
    public static String withTrailingSeparator(String path) {
        if (path == null) {
            // Null gives an empty string, not a separator.
            return "";
        }
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
