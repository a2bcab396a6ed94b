// Replacement for the open-source OkGo library (not served here): sends a request through OkHttp
// and reports to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

/**
 * @param <T> what the callback makes of the response body
 * @param <R> the concrete request type, returned by the setters
 */
public abstract class Request<T, R extends Request> {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    /** The OkHttp request for this method and URL. */
    protected abstract okhttp3.Request.Builder builder();

    /** Marks the request (e.g. with its owner). */
    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Sends the request; the callback hears onStart now, then onSuccess or onError. */
    public void execute(final AbsCallback<T> callback) {
        callback.onStart(this);
        okhttp3.Request request;
        try {
            request = builder().tag(tag).build();
        } catch (IllegalArgumentException e) { // a malformed URL
            callback.onError(new Response<T>(null, e));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    // Every non-2xx code fails here. OkGo itself fails only 404 and 5xx, and hands
                    // other codes to convertResponse.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    result = new Response<>(callback.convertResponse(response), null);
                } catch (Throwable e) {
                    result = new Response<>(null, e);
                } finally {
                    response.close();
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (result.getException() == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }
        });
    }
}
