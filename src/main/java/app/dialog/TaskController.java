package app.dialog;

import app.download.model.DownloadRequest;
import app.download.task.DownloadTaskManager;
import app.sdk.ui.nonwifi.AppUtils2;

/**
 * Starts a download through the download manager (after the mobile-data warning when not on Wi-Fi)
 * and keeps its task id (the URL) and save path, so Refresh/ReloadTask can start it again.
 */
public class TaskController {
    public static class TaskInfo {
        public String taskId;
        public String savePath;
    }

    public final TaskInfo taskInfo = new TaskInfo();
    public final DownloadTaskManager manager;

    public TaskController(DownloadTaskManager manager) {
        this.manager = manager;
    }

    public void start(final String taskId, final String savePath) {
        // Stored before the start so Refresh/ReloadTask can repeat it even when the manager
        // rejects the task.
        taskInfo.taskId = taskId;
        taskInfo.savePath = savePath;
        DownloadRequest request = new DownloadRequest(taskId);
        request.apkFile = savePath;
        // A null from addTask means the task was not accepted, so neither the warning nor the
        // start happens.
        if (manager.addTask(request) != null) {
            // The start runs inside this callback, after the Wi-Fi check or the user's answer to
            // the mobile-data warning.
            AppUtils2.runOnWifiOrWarn(manager.config.env.context, new Runnable() {
                @Override
                public void run() {
                    manager.startTask(taskId, savePath);
                }
            });
        }
    }
}
