/*
 * Carries a pop item through the interceptors, reusing instances from a small pool shared under
 * one lock.
 */
package com.cmcm.cmgame.dialog.intercept.request;

import androidx.core.util.Pools;

import com.cmcm.cmgame.magicdialog.bean.PopItemBean;

public class DialogRequest {

    private static final Byte[] poolLock = new Byte[0];
    /**
     * The pool keeps at most two released requests. Further releases are dropped, and obtain falls
     * back to a new instance.
     */
    private static Pools.Pool<DialogRequest> pool = new Pools.SimplePool<>(2);

    private PopItemBean popItem;

    private DialogRequest() {
    }

    public static DialogRequest obtain() {
        synchronized (poolLock) {
            final DialogRequest request = pool.acquire();
            if (null != request) {
                return request;
            }
        }
        return new DialogRequest();
    }

    public PopItemBean getPopItem() {
        return popItem;
    }

    public void recycle() {
        // Cleared before release so a pooled request does not hold the last pop item. Callers must
        // not use the request after recycle.
        popItem = null;
        synchronized (poolLock) {
            pool.release(this);
        }
    }

    public DialogRequest setPopItem(PopItemBean popItem) {
        this.popItem = popItem;
        return this;
    }
}
