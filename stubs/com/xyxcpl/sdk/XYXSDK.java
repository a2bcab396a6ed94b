// Stand-in for the closed XYX game-wall SDK: init records its arguments.
package com.xyxcpl.sdk;

public class XYXSDK {
    private static String mediaId;
    private static String mediaKey;
    private static String userId;

    public static void init(String mediaId, String mediaKey, String userId) {
        XYXSDK.mediaId = mediaId;
        XYXSDK.mediaKey = mediaKey;
        XYXSDK.userId = userId;
    }

    public static String getMediaId() {
        return mediaId;
    }

    public static String getMediaKey() {
        return mediaKey;
    }

    public static String getUserId() {
        return userId;
    }
}
