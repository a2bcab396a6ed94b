package com.draralio.sdk.common.executor;

/** Where a task runs: the main thread or a background thread. */
public enum Dispatcher {
    /**
     * MAIN posts to the main looper; IO runs on the two-thread pool in YLCoroutineScope.
     */
    MAIN, IO
}
