/*
 * Delivers a deferred message to one task listener: run passes the request and remote id to
 * onMessage, but only while the broadcaster's listeners still contain that listener.
 */
package app.download.task;

import app.download.listener.TaskListener;
import app.download.model.DownloadRequest;

/** Tells a listener still registered that the package of its task was installed or replaced. */
public class ReplacedNotifyRunnable implements Runnable {
    public final ListenerBroadcaster broadcaster;
    public final TaskListener listener;
    public final DownloadRequest request;
    public final String remoteId;

    public ReplacedNotifyRunnable(ListenerBroadcaster broadcaster, TaskListener listener, DownloadRequest request, String remoteId) {
        this.broadcaster = broadcaster;
        this.listener = listener;
        this.request = request;
        this.remoteId = remoteId;
    }

    @Override
    public void run() {
        // A listener that unregistered before this ran gets nothing.
        if (broadcaster.listeners.contains(listener)) {
            listener.onMessage(request, remoteId);
        }
    }
}
