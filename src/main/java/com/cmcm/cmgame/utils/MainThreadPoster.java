package com.cmcm.cmgame.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread. */
public final class MainThreadPoster {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    public static void post(Runnable task) {
        // The task is always queued, even from the main thread, so it runs after the current
        // message.
        HANDLER.post(task);
    }
}
