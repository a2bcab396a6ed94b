/*
 * Sends GET or POST requests with OkHttp and parses the JSON answer with Gson. The entity class is
 * chosen by matching the URL's ending against a table of paths, and falls back to BaseEntity. The
 * result goes through Answer, which posts success or failure to the main thread and calls
 * whichever callback style the caller gave. A failed connection, an empty answer, a server code
 * other than 200 and an unparseable body each end in onError.
 */
package com.draralio.sdk.common.net;

import android.os.Handler;
import android.os.Looper;

import com.draralio.sdk.data.entity.CommentList;
import com.draralio.sdk.data.entity.CpInfo;
import com.draralio.sdk.data.entity.CpIsFollowEntity;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Requests to the video server: the answer is parsed into the entity its path gives and handed on on the main thread. */
public final class YLCommonRequest {
    public static final YLCommonRequest request = new YLCommonRequest();
    /**
     * Maps a path suffix to the BaseEntity subclass its answer is parsed into; for example,
     * ".../video/search" parses as MediaList.
     */
    private static final Map<String, Class<?>> TYPES = new HashMap<>();

    static {
        TYPES.put(Path.VIDEO_CP_VIDEO, MediaList.class);
        TYPES.put(Path.VIDEO_UGC_ALBUM, MediaList.class);
        TYPES.put(Path.VIDEO_SEARCH, MediaList.class);
        TYPES.put(Path.VIDEO_UGC_FEED, MediaList.class);
        TYPES.put(Path.VIDEO_RELATE, MediaList.class);
        TYPES.put(Path.VIDEO_CP_INFO, CpInfo.class);
        TYPES.put(Path.COMMU_USER_CHECK_FOLLOW, CpIsFollowEntity.class);
        TYPES.put(Path.COMMENT_LIST, CommentList.class);
        TYPES.put(Path.VIDEO_AD_CONFIG, YLAdConfigEntity.class);
    }

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    private YLCommonRequest() {
    }

    public void requestGet(String url, Map<String, String> params, YLCallBack callBack) {
        // HttpUrl.get throws IllegalArgumentException for a URL OkHttp cannot parse, so that fault
        // reaches the caller directly and never reaches the callback.
        send(get(url, params), url, new Answer(callBack, null));
    }

    public void requestGet(String url, Map<String, String> params, YLICallBack callBack) {
        send(get(url, params), url, new Answer(null, callBack));
    }

    public void requestPost(String url, Map<String, String> params, YLCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) for (Map.Entry<String, String> e : params.entrySet()) {
            // Entries with null values are skipped rather than sent as empty fields; query
            // parameters in get() follow the same rule.
            if (e.getValue() != null) form.add(e.getKey(), e.getValue());
        }
        send(new Request.Builder().url(url).post(form.build()).build(), url, new Answer(callBack, null));
    }

    private static Request get(String url, Map<String, String> params) {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        if (params != null) for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) b.addQueryParameter(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(b.build()).get().build();
    }

    private void send(Request req, String url, final Answer answer) {
        Class<?> found = BaseEntity.class;
        for (Map.Entry<String, Class<?>> e : TYPES.entrySet()) {
            // The match uses the url argument as given, before any GET query is appended, so a url
            // that already carries its own query string will not match a path and parses as
            // BaseEntity.
            if (url.endsWith(e.getKey())) found = e.getValue();
        }
        final Class<?> type = found;
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 marks a network failure; String.valueOf turns a null exception message into
                // "null".
                answer.error(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    // For an empty body Gson returns null, which the next line reports with the
                    // HTTP status code. A body that is not valid JSON, or that does not fit the
                    // chosen class, throws and is reported as -2.
                    BaseEntity entity = (BaseEntity) gson.fromJson(text, type);
                    if (entity == null) answer.error(response.code(), "empty answer");
                    else if (!entity.isOk()) answer.error(entity.code, entity.msg);
                    else answer.ok(entity);
                } catch (Exception e) {
                    answer.error(-2, "bad answer: " + e.getMessage());
                } finally {
                    // Closing in finally releases the connection whether parsing succeeded or
                    // failed.
                    response.close();
                }
            }
        });
    }

    /**
     * Holds one of the two callback styles (the other stays null) and moves every result onto the
     * main thread.
     */
    private final class Answer {
        final YLCallBack callBack;
        final YLICallBack iCallBack;

        Answer(YLCallBack callBack, YLICallBack iCallBack) {
            this.callBack = callBack;
            this.iCallBack = iCallBack;
        }

        @SuppressWarnings("unchecked")
        void ok(final BaseEntity entity) {
            new Handler(Looper.getMainLooper()).post(() -> {
                // The cast to Object makes the raw call pick onSuccess(T), whose erasure takes
                // Object, rather than the onSuccess(BaseEntity) overload.
                if (callBack != null) callBack.onSuccess((Object) entity);
                if (iCallBack != null) iCallBack.onSuccess(entity);
            });
        }

        void error(final int code, final String msg) {
            new Handler(Looper.getMainLooper()).post(() -> {
                // Both callback styles receive the numeric code again as the msg string, and the
                // server or exception text as detail.
                if (callBack != null) callBack.onError(code, String.valueOf(code), msg);
                if (iCallBack != null) iCallBack.onError(code, String.valueOf(code), msg);
            });
        }
    }
}
