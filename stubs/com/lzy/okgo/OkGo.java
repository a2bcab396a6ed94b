// Replacement for the open-source OkGo library (not served here): entry point for HTTP requests,
// run on OkHttp.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public class OkGo {

    /** A GET request for this URL; call execute to send it. */
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
