package app.sdk.ui.nonwifi.callback;

/** What a download task asks of the manager that runs it. */
public interface TaskController {
    /** Starts (or queues) the task of this URL and file again. */
    void startTask(String url, String apkFile);

    /** The task of this key has ended; its running slot is freed now or, with delayDetect, later. */
    void onTaskFinished(String taskKey, boolean delayDetect);
}
