package app.download.task;

import app.download.listener.TaskListener;
import app.download.model.DownloadRequest;

/** Tells a listener still registered that its task was cancelled because its package went away. */
public class CancelledNotifyRunnable implements Runnable {
    public final ListenerBroadcaster broadcaster;
    public final TaskListener listener;
    public final DownloadRequest request;

    public CancelledNotifyRunnable(ListenerBroadcaster broadcaster, TaskListener listener, DownloadRequest request) {
        this.broadcaster = broadcaster;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        // A listener removed after this was posted gets no callback.
        if (broadcaster.listeners.contains(listener)) {
            listener.onCanceled(request);
        }
    }
}
