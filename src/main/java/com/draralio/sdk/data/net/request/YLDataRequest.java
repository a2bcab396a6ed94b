/*
 * Builds the related-videos request for one video and hands it, with the caller's callback, to the
 * shared GET request helper; one static instance serves every caller.
 */
package com.draralio.sdk.data.net.request;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;

import java.util.HashMap;
import java.util.Map;

/** Data requests of the video server that several screens share. */
public final class YLDataRequest {
    private static final YLDataRequest INSTANCE = new YLDataRequest();

    public static YLDataRequest instance() {
        return INSTANCE;
    }

    /**
     * The id goes out as the "video_id" query parameter; results and errors arrive only through
     * callBack.
     */
    public void getRelateVideos(String videoId, YLCallBack<MediaList> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("video_id", videoId);
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_RELATE), map, callBack);
    }
}
