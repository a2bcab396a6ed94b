package com.evdalin.htsw.utils.downloadapk;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import java.io.File;

/**
 * Downloads an APK to external storage "myApp.apk" through the system DownloadManager and reports
 * to the handler: what = DownloadManager status (1 pending, 2 running with obj = percent,
 * 8 successful, 16 failed).
 */
public class DownLoadRunnable implements Runnable {
    public static final String FILE_NAME = "myApp.apk";
    private final Context context;
    private final String url;
    private final Handler handler;

    public DownLoadRunnable(Context context, String url, Handler handler) {
        // The application context keeps the polling thread from holding an Activity.
        this.context = context.getApplicationContext();
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        File file = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
        // An old file of the same name is removed first, so the download gets that exact path.
        if (file.exists()) file.delete();
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id;
        try {
            id = dm.enqueue(new DownloadManager.Request(Uri.parse(url)).setDestinationUri(Uri.fromFile(file))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE));
        } catch (Exception e) {
            // An enqueue error, such as a bad url, gives a single STATUS_FAILED message with no
            // obj.
            handler.obtainMessage(DownloadManager.STATUS_FAILED).sendToTarget();
            return;
        }
        while (true) {
            int status, percent = 0;
            try (Cursor c = dm.query(new DownloadManager.Query().setFilterById(id))) {
                // A download row that is gone counts as failed, which ends the loop.
                if (c == null || !c.moveToFirst()) {
                    status = DownloadManager.STATUS_FAILED;
                } else {
                    status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    long total = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    long done = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    // Percent is computed only when the size is known, in long to avoid overflow.
                    // For example, 3 MB done of 12 MB gives 25.
                    if (total > 0) percent = (int) (done * 100 / total);
                }
            }
            // A message is sent on every poll, including STATUS_PAUSED (4). obj is an Integer, and
            // it is 0 while the size is unknown.
            handler.obtainMessage(status, percent).sendToTarget();
            if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                return;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt cancels the download and ends without a final message.
                dm.remove(id);
                return;
            }
        }
    }
}
