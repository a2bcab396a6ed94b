/*
 * Worker loop for AsyncQueue. It takes items while holding the queue's lock, hands each one to the
 * consumer after releasing the lock, and ends itself after an idle wait.
 */
package analytics.sdk.core;

import analytics.sdk.util.Logger;

final class ConsumerThread extends Thread {

    final AsyncQueue queue;

    ConsumerThread(AsyncQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        Logger.debug("创建消费队列线程");
        // Only the first thread of a queue sleeps 3 s before it starts draining.
        if (queue.delayStart) {
            queue.delayStart = false;
            try {
                Thread.sleep(1000 * 3);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        while (true) {
            Object item;
            // If the queue is still empty after idleWaitMs, or the wait is interrupted, the thread
            // clears consumerThread and ends, so the next enqueue starts a new thread.
            synchronized (queue.queue) {
                if (queue.queue.isEmpty()) {
                    try {
                        queue.queue.wait(queue.idleWaitMs);
                        if (queue.queue.isEmpty()) {
                            queue.consumerThread = null;
                            return;
                        }
                    } catch (InterruptedException e) {
                        queue.consumerThread = null;
                        return;
                    }
                }
                item = queue.queue.poll();
            }

            // consume runs outside the lock, so producers can keep adding items while a record is
            // being handled.
            AsyncQueue.Consumer consumer = queue.consumer;
            if (consumer != null)  consumer.consume(item);

        }
    }
}
