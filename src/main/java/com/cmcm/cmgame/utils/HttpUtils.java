/*
 * Sends the SDK's HTTP requests through one shared OkHttp client. The asynchronous post and get
 * overloads build a request and pass it to enqueue, which reports either the body text or a
 * failure to the HttpCallback. Account requests take their body from createNonce and their X-Sign
 * header from createSign through buildHeaders. The blocking post returns the reply on the caller's
 * thread.
 */
package com.cmcm.cmgame.utils;

import com.cmcm.cmgame.login.AccountManager;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The SDK's HTTP calls (OkHttp): asynchronous ones answer an HttpCallback, a blocking post returns the body. */
public final class HttpUtils {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    public static final MediaType MEDIA_TYPE_JSON = JSON_MEDIA_TYPE;
    public static final MediaType JSON = JSON_MEDIA_TYPE;
    /**
     * Every call shares this client, so OkHttp can pool connections and threads; the connect and
     * read timeouts are each 10 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    /** Answer of an asynchronous call; a failure goes to onFailure, which hands on to onError. */
    public interface HttpCallback {
        void onSuccess(String response);

        /**
         * A callback may override either method; a failure reaches onError only through this
         * default onFailure.
         */
        default void onFailure(Throwable t) {
            onError(t);
        }

        default void onError(Throwable t) {
        }
    }

    private HttpUtils() {
    }

    /** The body of an account request: app id, account (uid, token, restore payload), a random nonce and the time. */
    public static String createNonce() {
        AccountManager account = AccountManager.getInstance();
        JSONObject body = new JSONObject();
        // A put that throws is ignored, and the fields put before it are still in the returned
        // body.
        try {
            body.put("app_id", AccountCallbackHolder.getAppId());
            body.put("uid", account.getUid2());
            body.put("token", account.getToken2());
            body.put("restore_payload", account.getRestorePayload());
            body.put("nonce", UUID.randomUUID().toString());
            body.put("timestamp", System.currentTimeMillis() / 1000);
        } catch (Exception ignored) {
        }
        return body.toString();
    }

    /** The signature of a request body: MD5 of the app id and the body. */
    public static String createSign(String body) {
        // The app id is prepended with no separator, so id "a1" and body "{}" are hashed as
        // "a1{}".
        return ParamUtils.getMd5(AccountCallbackHolder.getAppId() + body);
    }

    public static void post(String url, String sign, RequestBody body, HttpCallback cb) {
        Request.Builder request = new Request.Builder().url(url).post(body);
        if (sign != null) request.header("X-Sign", sign);
        enqueue(request.build(), cb);
    }

    /** The headers of a signed JSON request: X-Sign, the signature of the body. */
    public static Headers buildHeaders(String body) {
        return Headers.of("X-Sign", createSign(body));
    }

    public static void post(String url, Headers headers, RequestBody body, HttpCallback cb) {
        enqueue(new Request.Builder().url(url).headers(headers).post(body).build(), cb);
    }

    public static void post(String url, RequestBody body, HttpCallback cb) {
        // The cast picks the String-sign overload; a bare null would match both it and the Headers
        // overload.
        post(url, (String) null, body, cb);
    }

    public static void get(String url, Map<String, Object> params, HttpCallback cb) {
        HttpUrl parsed = HttpUrl.parse(url);
        // A URL that cannot be parsed fails at once on the caller's thread, before any request is
        // made.
        if (parsed == null) {
            cb.onFailure(new IllegalArgumentException("bad url " + url));
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Values go through String.valueOf, so a null value is sent as "null";
                // addQueryParameter encodes each one.
                builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        enqueue(new Request.Builder().url(builder.build()).build(), cb);
    }

    /** Blocking JSON post; the reply body, or null when the server answered an error status. */
    public static String post(String url, Map<String, String> headers, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(url).post(RequestBody.create(JSON_MEDIA_TYPE, json));
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) request.header(e.getKey(), e.getValue());
        }
        // Closing the response releases its connection even when the body is never read.
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            // An error status gives null rather than throwing; only network or read failures throw
            // IOException.
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        }
    }

    private static void enqueue(Request request, final HttpCallback cb) {
        // Both callbacks run on OkHttp's worker thread, not the main thread.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        // A status outside 2xx, such as 404, is reported as a failure with the
                        // message "HTTP 404".
                        cb.onFailure(new IOException("HTTP " + r.code()));
                        return;
                    }
                    // The body is read here, before the response closes, so onSuccess gets plain
                    // text.
                    String text = r.body().string();
                    cb.onSuccess(text);
                } catch (IOException e) {
                    cb.onFailure(e);
                }
            }
        });
    }
}
