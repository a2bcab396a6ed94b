/*
 * Process-wide FIFO queue of goto URIs waiting to be opened. The lazily created singleton is
 * shared by all callers; push appends to the tail and poll takes from the head.
 */
package com.cmcm.cmgame.goto_.pending;

import android.net.Uri;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * 待启动的goto列表
 */
public class PendingUriQueue {

    /**
     * volatile is needed by the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private static volatile PendingUriQueue instance = null;

    private final LinkedBlockingDeque<Uri> uris = new LinkedBlockingDeque<>();

    private PendingUriQueue() {
    }

    public static PendingUriQueue getInstance() {
        if (instance == null) {
            synchronized (PendingUriQueue.class) {
                if (instance == null) {
                    instance = new PendingUriQueue();
                }
            }
        }
        return instance;
    }

    public Uri poll() {
        // Returns null when the queue is empty instead of blocking.
        return uris.pollFirst();
    }

    public void push(Uri uri) {
        // Null URIs are dropped; LinkedBlockingDeque would otherwise throw NullPointerException.
        if (uri == null) {
            return;
        }
        uris.addLast(uri);
    }
}
