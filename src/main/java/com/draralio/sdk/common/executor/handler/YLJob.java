package com.draralio.sdk.common.executor.handler;

/** A task handed to YLCoroutineScope; cancel() stops it if it has not run yet. */
public class YLJob {
    private final Runnable cancel;

    /**
     * Package-private, so jobs come from YLCoroutineScope, which supplies the undo step for its
     * dispatcher.
     */
    YLJob(Runnable cancel) {
        this.cancel = cancel;
    }

    public void cancel() {
        cancel.run();
    }
}
