/*
 * A typed answer callback for requests, reporting success data or an error.
 */
package com.draralio.sdk.common.net;

public interface YLICallBack<T> {
    void onSuccess(T data);

    void onError(int code, String msg, String detail);

    void onErrorWithInfo(int code, String msg, String detail, String url, String params);
}
