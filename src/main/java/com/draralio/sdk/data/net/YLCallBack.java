package com.draralio.sdk.data.net;

import com.draralio.sdk.common.net.BaseEntity;

/** Answer of a video-server request; the parsed entity arrives in onSuccess, faults in onError(code, msg, detail). */
public abstract class YLCallBack<T> {
    public void onSuccess(T data) {
    }

    /**
     * YLCommonRequest does not call this overload; it calls onSuccess(T).
     */
    public void onSuccess(BaseEntity data) {
    }

    public abstract void onError(int code, String msg, String detail);
}
