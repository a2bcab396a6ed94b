package com.draralio.sdk.reprotlib;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.reprotlib.body.UserEvent;

import java.util.HashMap;
import java.util.Map;

/** Sends user events (follow, related play, topic show/click) to the video server's report path. */
public final class ReporterEngine {
    private static final ReporterEngine INSTANCE = new ReporterEngine();

    public static ReporterEngine instance() {
        return INSTANCE;
    }

    /** A follow change: the creator id, an extra and the new value (1 followed, 0 not). */
    public void reportUserEvent(UserEvent event, String id, String extra, int value) {
        Map<String, String> map = new HashMap<>();
        map.put("value", String.valueOf(value));
        send(event, id, extra, map);
    }

    /** A related video played from the video it relates to. */
    public void reportRelateEvent(UserEvent event, String videoId, String fromVideoId) {
        // The played video is sent as id and the video it came from as extra.
        send(event, videoId, fromVideoId, new HashMap<String, String>());
    }

    /** Topics shown or one tapped: where (e.g. "topicfeed") and the topic id(s). */
    public void reportTopicEvent(UserEvent event, String source, String topicIds) {
        // Topics swap the roles: topic ids go as id, the source as extra.
        send(event, topicIds, source, new HashMap<String, String>());
    }

    /**
     * user_hash is added only for a logged-in user. A failure is only logged, with the event name,
     * and is not retried.
     */
    private void send(UserEvent event, String id, String extra, Map<String, String> map) {
        map.put("event", event.name());
        map.put("id", id);
        map.put("extra", extra);
        if (YLUser.getInstance().isLogin()) map.put("user_hash", YLUser.getInstance().getUserHash());
        YLCommonRequest.request.requestPost(Urls.getCommonUrl(Path.REPORT_EVENT), map, new YLCallBack<Object>() {
            @Override
            public void onError(int code, String msg, String detail) {
                FSLogcat.e("YL_REPORT", event + ": " + detail);
            }
        });
    }
}
