package app.download.task;

import android.text.TextUtils;

import app.download.FileUtils2;
import app.download.HttpHelper;
import app.download.listener.DownloadError;
import app.download.model.DownloadRequest;
import app.download.model.TaskInfo;
import app.download.model.ThreadInfo;
import app.sdk.ui.nonwifi.callback.TaskController;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Collections;

/**
 * One download: fetches the URL into "<file>.part", resuming from the bytes the store records as
 * loaded, and renames it to the file when complete. Statuses: 0 new, 1 waiting, 21 starting,
 * 22 downloading, 23 retrying, 3 paused, 4 cancelled, 5 completed, 6 failed. Error codes:
 * 2 network (after 3 tries), 3 HTTP status (detail: the status), 4 file (detail 0 create, 1 rename).
 */
public class DownloadTask2 implements Runnable {
    public DownloadRequest request;
    public final Info info;
    public final ListenerBroadcaster notifier;
    public final DownloadConfig config;
    public final TaskStore store;
    public final TaskController controller;
    public volatile boolean stopped;
    public volatile boolean canceled;
    public volatile boolean running;
    public volatile DownloadError error;

    public static class Info {
        public DownloadRequest request;
        public volatile int status;
        public String key;
    }

    public DownloadTask2(String key, DownloadRequest request, DownloadConfig config, ListenerBroadcaster notifier,
                         TaskStore store, TaskController controller) {
        this.request = request;
        this.config = config;
        this.notifier = notifier;
        this.store = store;
        this.controller = controller;
        info = new Info();
        info.request = request;
        info.key = key;
    }

    @Override
    public void run() {
        // Same lock as cancel and pause: a task stopped before it began only frees its slot, with
        // no events.
        synchronized (this) {
            if (stopped) {
                controller.onTaskFinished(info.key, false);
                return;
            }
            running = true;
            // Clears an error left from an earlier run so it is not reported again.
            error = null;
            info.status = 21;
        }
        notifier.onStarted(request);
        DownloadError failure = null;
        // The task row is made on the first run only; later runs reuse it.
        TaskInfo record = store.queryTask(info.key);
        if (record == null) {
            record = new TaskInfo(info.key, request.url, targetFile().getPath());
            store.insertTask(record);
        }
        // Only IOExceptions retry, up to 3 tries; the third failure or a stop keeps the network
        // error (2, 0).
        for (int attempt = 1; ; attempt++) {
            try {
                failure = download(record);
                break;
            } catch (IOException e) {
                failure = new DownloadError(2, 0);
                if (attempt == 3 || stopped) {
                    break;
                }
                info.status = 23;
                notifier.onRetry(request);
            }
        }
        // Under the lock, so cancel and pause see running false only once the outcome below is
        // reported.
        synchronized (this) {
            running = false;
            // An error set through setError replaces the run's own result.
            if (error != null) {
                failure = error;
            }
            if (canceled) {
                removeParts();
            }
            // A cancel with no set error is reported cancelled even when the download failed; a
            // set error is still reported as an error.
            if (failure != null && !(canceled && error == null)) {
                info.status = 6;
                notifier.onError(request, failure);
            } else if (canceled) {
                info.status = 4;
                notifier.onCanceled(request);
            } else if (stopped && new File(targetFile().getPath() + ".part").exists()) {
                // a pause after the last byte leaves a complete file: that is reported completed
                info.status = 3;
                notifier.onPaused(request);
            } else {
                info.status = 5;
                notifier.onCompleted(request);
            }
        }
        // Saved after the listeners were told, outside the lock.
        record.status = info.status;
        store.updateTask(record);
        notifier.onFinished(request);
        controller.onTaskFinished(info.key, false);
    }

    /** Null when the file is complete or the task was stopped before it, else the error; IOException to retry. */
    private DownloadError download(TaskInfo record) throws IOException {
        File target = targetFile();
        File part = new File(target.getPath() + ".part");
        java.util.List<ThreadInfo> threads = store.queryThreads(info.key);
        // Resumes from the smaller of the stored count and the file size, e.g. 40000 stored and
        // 32768 on disk restarts at 32768.
        long offset = threads.isEmpty() ? 0 : Math.min(threads.get(0).loaded, part.length());
        HttpURLConnection connection = HttpHelper.openConnection(config.env.context, request.url);
        try {
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            // A 200 means the server ignored Range and sends the whole file, so writing starts
            // again at 0.
            if (code == 200) {
                offset = 0;
            } else if (code != 206) {
                return new DownloadError(3, code);
            }
            long length = connection.getContentLengthLong();
            // The length is of the remaining bytes, e.g. offset 1000 plus 4000 sent gives a total
            // of 5000; -1 when unknown.
            long total = length < 0 ? -1 : offset + length;
            info.status = 22;
            notifier.onConnected(request);
            record.totalLength = total;
            store.updateTask(record);
            if (FileUtils2.createFileWithParents(part) == null) {
                return new DownloadError(4, 0);
            }
            ThreadInfo thread = new ThreadInfo(info.key, 0, total, offset);
            try (InputStream in = connection.getInputStream(); RandomAccessFile out = new RandomAccessFile(part, "rw")) {
                // Cuts off anything past the offset so bytes from an earlier, longer attempt are
                // not kept.
                out.setLength(offset);
                out.seek(offset);
                byte[] buffer = new byte[8192];
                long saved = offset;
                int n;
                while (!stopped && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    thread.loaded += n;
                    // Saved and reported every 64 KiB (65536 bytes), not on every read, to limit
                    // database writes.
                    if (thread.loaded - saved >= 65536) {
                        saved = thread.loaded;
                        store.replaceThreads(info.key, Collections.singletonList(thread));
                        notifier.onProgress(request, thread.loaded, total);
                    }
                }
            } finally {
                // Saved in finally so bytes written before a read error set the next try's offset.
                store.replaceThreads(info.key, Collections.singletonList(thread));
            }
            notifier.onProgress(request, thread.loaded, total);
            // A stop before the last byte is not an error: the .part and its row stay for a
            // resume.
            if (stopped && thread.loaded != total) {
                return null;
            }
            // With an unknown length (-1) any end of the stream counts as complete.
            if (total >= 0 && thread.loaded != total) {
                // Thrown so run retries from the saved offset.
                throw new IOException("connection ended at " + thread.loaded + " of " + total);
            }
            // An existing file is deleted before the rename; failure of either is the file error
            // (4, 1).
            if ((target.exists() && !target.delete()) || !part.renameTo(target)) {
                return new DownloadError(4, 1);
            }
            // Thread rows go only after a successful rename; until then they hold the resume
            // point.
            store.deleteThreads(info.key);
            return null;
        } finally {
            connection.disconnect();
        }
    }

    /** The request's file, or a file named by the key in the app's download folder. */
    private File targetFile() {
        // The fallback for key "abc" is <files dir>/download/abc.
        return TextUtils.isEmpty(request.apkFile)
                ? new File(config.env.context.getFilesDir(), "download" + File.separator + info.key)
                : new File(request.apkFile);
    }

    private void removeParts() {
        new File(targetFile().getPath() + ".part").delete();
        store.deleteThreads(info.key);
    }

    /** Stops the task and drops what it loaded; a task not running is reported cancelled at once. */
    public synchronized void cancel() {
        canceled = true;
        // stopped ends the read loop; a running task reports the cancel itself when run ends.
        stopped = true;
        if (!running) {
            removeParts();
            info.status = 4;
            notifier.onCanceled(request);
        }
    }

    /** Stops the task, keeping what it loaded for a resume. */
    public synchronized void pause() {
        stopped = true;
        // A task already completed, cancelled or paused gets no second onPaused.
        if (!running && info.status != 5 && info.status != 4 && info.status != 3) {
            info.status = 3;
            notifier.onPaused(request);
        }
    }

    /** Starts a task that is not running or complete again through its manager. */
    public void resume() {
        if (running || info.status == 5) {
            return;
        }
        notifier.onResumed(request);
        // The URL serves as the task id when starting again, as in TaskController.start.
        controller.startTask(request.url, request.apkFile);
    }

    /** Clearing the flag readies the task to run (a cancel before it is forgotten). */
    public synchronized void setStopped(boolean stopped) {
        this.stopped = stopped;
        if (!stopped) {
            canceled = false;
        }
    }

    /** The error to report when the task ends (set before a cancel). */
    public void setError(DownloadError error) {
        // Read when run ends, where it also replaces a network or HTTP failure of the run.
        this.error = error;
    }
}
