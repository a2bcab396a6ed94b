/*
 * Provides a timed template for tasks: execute runs the subclass's doWork and records start time,
 * end time and elapsed milliseconds in the TaskStats that getStats exposes.
 */
package app.download;

import android.content.Context;

abstract class BaseTask {
    protected Context context;
    protected TaskConfig config;
    protected TaskStats stats;

    public BaseTask(Context context, TaskConfig config) {
        if (context == null || config == null)
            throw new NullPointerException();
        // Stores the application context rather than the context the caller passed in.
        this.context = context.getApplicationContext();
        this.config = config;
        stats = new TaskStats();
    }

    public TaskStats getStats() {
        return stats;
    }

    protected void recordError(int error, Exception exception) {
        if (stats != null) {
            stats.setErrorCode(error);
            stats.setException(exception);
        }
    }

    abstract protected void doWork();

    /**
     * Synchronized, so concurrent calls on one task run one at a time and do not interleave their
     * timing writes.
     */
    public synchronized void execute() {
        long startTime, endTime;
        startTime = System.currentTimeMillis();
        stats.setStartTime(startTime);
        doWork();
        endTime = System.currentTimeMillis();
        stats.setEndTime(endTime);
        stats.setDuration(endTime - startTime);
    }
}
