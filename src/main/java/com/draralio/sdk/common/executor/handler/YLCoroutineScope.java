/*
 * Runs a Runnable on the main looper or on a shared pool of two daemon threads named "yl-io",
 * either now or after a delay. Each call returns a YLJob whose cancel() removes the pending
 * main-thread post or cancels the scheduled future. This lets a caller drop work that has not
 * started yet.
 */
package com.draralio.sdk.common.executor.handler;

import android.os.Handler;
import android.os.Looper;

import com.draralio.sdk.common.executor.Dispatcher;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs tasks on the main thread or a background pool, now or after a delay. */
public final class YLCoroutineScope {
    public static final YLCoroutineScope instance = new YLCoroutineScope();
    /**
     * The threads are daemon threads, so pending or running background tasks do not keep the JVM
     * alive.
     */
    private final ScheduledExecutorService io = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "yl-io");
        t.setDaemon(true);
        return t;
    });

    private YLCoroutineScope() {
    }

    public YLJob execute(Dispatcher dispatcher, Runnable task) {
        return executeDelay(dispatcher, task, 0);
    }

    public YLJob executeDelay(Dispatcher dispatcher, final Runnable task, long delayMillis) {
        if (dispatcher == Dispatcher.MAIN) {
            // A fresh Handler per call means the job's removeCallbacks removes only this one
            // posting, even if the same Runnable was posted elsewhere too.
            final Handler main = new Handler(Looper.getMainLooper());
            main.postDelayed(task, delayMillis);
            return new YLJob(() -> main.removeCallbacks(task));
        }
        final ScheduledFuture<?> future = io.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
        // cancel(false) does not interrupt a task that has already started; it only stops one
        // still waiting.
        return new YLJob(() -> future.cancel(false));
    }
}
