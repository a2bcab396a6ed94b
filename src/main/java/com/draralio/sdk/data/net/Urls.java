package com.draralio.sdk.data.net;

public final class Urls {
    /** The video server; a host may point it elsewhere with the system property "yl.video.host". */
    public static String getCommonUrl(String path) {
        // The default ends in a slash, which the paths rely on.
        return System.getProperty("yl.video.host", "http://video.example/api/") + path;
    }

    private Urls() {
    }
}
