/*
 * Each public report method picks a url list from the ad's ExtraData and hands it to send. send
 * builds one GET parameter map from the ad's AdReportParams and requests every url with it. Resume
 * and pause always pass repeat true, so they go out on every call; buffer, start, complete and
 * error let the caller choose. Because the values are read at send time, callers fill
 * AdReportParams before reporting.
 */
package com.draralio.sdk.ylad.report;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sends an ad's video events to the report urls the ad carries (buffer urls for buffering, play urls
 * for the rest) with the values of its AdReportParams. With {@code repeat} false an event is sent
 * once per ad.
 */
public final class AdReporter {
    private static final AdReporter INSTANCE = new AdReporter();
    /**
     * Shared by all ads through the single instance; each key is the ad's identity hash followed
     * by the event name, for example "12345start", and keys are only ever added.
     */
    private final Set<String> sent = new HashSet<>();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    public void reportBuffer(YLAdEntity ad, boolean repeat) {
        send(ad, "buffer", ad.getExtraData() == null ? null : ad.getExtraData().getBuffer(), repeat);
    }

    public void reportPlayStart(YLAdEntity ad, boolean repeat) {
        sendPlay(ad, "start", repeat);
    }

    public void reportResume(YLAdEntity ad) {
        sendPlay(ad, "resume", true);
    }

    public void reportPause(YLAdEntity ad) {
        sendPlay(ad, "pause", true);
    }

    public void reportComplete(YLAdEntity ad, boolean repeat) {
        sendPlay(ad, "complete", repeat);
    }

    public void reportError(YLAdEntity ad, boolean repeat) {
        sendPlay(ad, "error", repeat);
    }

    private void sendPlay(YLAdEntity ad, String event, boolean repeat) {
        send(ad, event, ad.getExtraData() == null ? null : ad.getExtraData().getPlay(), repeat);
    }

    private void send(YLAdEntity ad, final String event, List<String> urls, boolean repeat) {
        // Returning before the set is touched means an event without urls is not recorded, so a
        // later call that has urls can still send it once.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        synchronized (sent) {
            // When repeat is false, add returns false for a key already seen, so a second start
            // report for the same ad object stops here. When repeat is true, the set is neither
            // checked nor changed.
            if (!repeat && !sent.add(System.identityHashCode(ad) + event)) {
                return;
            }
        }
        YLAdEntity.AdReportParams p = ad.getAdReportParams();
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("video_time", String.valueOf(p.videoTime));
        params.put("begin_time", String.valueOf(p.beginTimeMill));
        params.put("end_time", String.valueOf(p.endTimeMill));
        params.put("current", String.valueOf(p.currentMill));
        params.put("play_type", String.valueOf(p.playType));
        params.put("ts", String.valueOf(p.timeStamp));
        // The same parameter map goes to every url; the error callback only logs the detail under
        // the event name.
        for (String url : urls) {
            YLCommonRequest.request.requestGet(url, params, new YLCallBack<Object>() {
                @Override
                public void onError(int code, String msg, String detail) {
                    FSLogcat.e("YL_AD_REPORT", event + ": " + detail);
                }
            });
        }
    }
}
