/*
 * Unbounded FIFO queue whose items go one at a time to a Consumer on a background ConsumerThread,
 * which enqueue starts when needed.
 */
package analytics.sdk.core;

import java.util.LinkedList;
import java.util.Queue;

public final class AsyncQueue<E> {
    /**
     * 17000 ms: how long the consumer thread waits on an empty queue before it ends.
     */
    int idleWaitMs = 1000 * 17;
    boolean delayStart = true;
    final Consumer<E> consumer;
    Thread consumerThread = null;
    final Queue<E> queue = new LinkedList<>();

    public final void enqueue(E obj) {
        if (obj == null) return;
        synchronized (queue) {
            queue.offer(obj);
            // A null consumerThread means the last thread ended after idling, so a new one is
            // started while the lock is still held.
            if (consumerThread == null) {
                consumerThread = new ConsumerThread(this);
                consumerThread.start();
            }
            queue.notify();
        }
    }

    private AsyncQueue(Builder<E> builder) {
        consumer = builder.consumer;
    }

    public interface Consumer<E> {
        void consume(E k);
    }

    static final class Builder<E> {
        Consumer<E> consumer = null;

        AsyncQueue<E> build() {
            return new AsyncQueue<>(this);
        }
    }
}
