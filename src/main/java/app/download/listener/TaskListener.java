/*
 * Callbacks for a download's life. DownloadTask2 raises them through its broadcaster: started,
 * then connected or retry, then progress. One of error, cancelled, paused or completed follows,
 * and finished comes last.
 */
package app.download.listener;

import app.download.model.DownloadRequest;

/** Receives the events of download tasks. */
public interface TaskListener {
    void onStarted(DownloadRequest request);

    void onConnected(DownloadRequest request);

    void onRetry(DownloadRequest request);

    /**
     * DownloadTask2 passes -1 as the length when the server sends none.
     */
    void onProgress(DownloadRequest request, long bytesDone, long length);

    void onSpeed(DownloadRequest request);

    void onWaiting(DownloadRequest request);

    void onStopped(DownloadRequest request);

    void onPaused(DownloadRequest request);

    void onCanceled(DownloadRequest request);

    void onRemoved(DownloadRequest request);

    void onResumed(DownloadRequest request);

    void onMessage(DownloadRequest request, String message);

    void onFinished(DownloadRequest request);

    void onCompleted(DownloadRequest request);

    void onError(DownloadRequest request, DownloadError error);

    void onSplit(DownloadRequest request);
}
