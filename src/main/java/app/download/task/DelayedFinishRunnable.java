package app.download.task;

/** Frees a finished task's slot later, on the main thread. */
public class DelayedFinishRunnable implements Runnable {
    public final DownloadTaskManager manager;
    public final String taskKey;

    public DelayedFinishRunnable(DownloadTaskManager manager, String taskKey) {
        this.manager = manager;
        this.taskKey = taskKey;
    }

    @Override
    public void run() {
        // The same call DownloadTask2 makes at the end of a run, only deferred.
        manager.onTaskFinished(taskKey, false);
    }
}
