// Replacement for the open-source OkGo library (not served here): what a request reports to.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/** All methods but convertResponse run on the main thread. */
public abstract class AbsCallback<T> {

    /** Turns the HTTP response into the result; runs on a background thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    /**
     * There is no onFinish, onCacheSuccess or uploadProgress, which the library's callback has.
     */
    public void downloadProgress(Progress progress) {
    }
}
