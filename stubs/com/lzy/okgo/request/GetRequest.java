// Replacement for the open-source OkGo library (not served here).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/** An HTTP GET. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder builder() {
        return new okhttp3.Request.Builder().url(url).get();
    }
}
