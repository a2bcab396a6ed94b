/*
 * Starts an APK download with FileDownloader into the app's "apk" cache folder and passes its
 * progress, failure and completion to the static listener. The anonymous listener captures the
 * package name, so progress and failure events say which download they belong to. Completion
 * passes the task itself instead.
 */
package com.evdalin.htsw.game.util;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * APK downloads for the H5 offer walls on FileDownloader, into the app's "apk" cache folder.
 * Progress, failure and completion go to the static {@link #listener} (the open wall page).
 */
public class DownFileUtils {
    /**
     * Read again at each event, not when the download starts. Replacing or clearing it therefore
     * redirects or silences downloads already running, and null simply drops their events.
     */
    public static onDownloadListener listener;

    public interface onDownloadListener {
        void progress(String packName, int progress, int soFarBytes, int totalBytes);

        void onFailed(String packName, Throwable e);

        void completed(BaseDownloadTask task);
    }

    public static void startActionFoo(Context context, final String packageName, String url) {
        // Setup runs on every call, before getImpl() is used.
        FileDownloader.setup(context.getApplicationContext());
        // The true argument marks the path as a folder, so the library picks the file name inside
        // the "apk" cache directory.
        FileDownloader.getImpl().create(url)
                .setPath(FileCachePathUtil.getCacheDirectory(context, "apk").getAbsolutePath(), true)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Events are skipped while the total size is unknown (0 or less), which
                        // also keeps the division below from dividing by zero.
                        if (listener != null && totalBytes > 0) {
                            // The multiplication is done in long before dividing, so large byte
                            // counts cannot overflow int. For example, 5,000,000 of 20,000,000
                            // bytes gives 500,000,000 / 20,000,000 = 25 percent.
                            listener.progress(packageName, (int) (soFarBytes * 100L / totalBytes), soFarBytes, totalBytes);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (listener != null) listener.completed(task);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (listener != null) listener.onFailed(packageName, e);
                    }
                }).start();
    }
}
