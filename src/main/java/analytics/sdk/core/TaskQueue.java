/*
 * Wraps an AsyncQueue built with only the config's processor as consumer. offer passes each item
 * straight to that queue.
 */
package analytics.sdk.core;

/** ReportManager's record queue: an AsyncQueue with the configured processor. */
final class TaskQueue<T> {
    private final AsyncQueue<T> queue;

    TaskQueue(Config<T> config) {
        AsyncQueue.Builder<T> builder = new AsyncQueue.Builder<>();
        builder.consumer = config.processor;
        queue = builder.build();
    }

    void offer(T item) {
        queue.enqueue(item);
    }

    static final class Config<T> {
        AsyncQueue.Consumer<T> processor;
    }
}
