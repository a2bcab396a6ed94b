// Replacement for the open-source OkGo library (not served here): saves the response body to a
// file in the public Downloads folder, named after the last part of the URL.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The result is the saved File; downloadProgress hears about every 300 ms and at the end. */
public abstract class FileCallback extends AbsCallback<File> {

    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public File convertResponse(okhttp3.Response response) throws IOException {
        // The file name comes only from the last path segment of the URL, unlike OkGo, whose
        // FileCallback first looks for a name in the response's Content-Disposition header.
        String name = response.request().url().pathSegments()
                .get(response.request().url().pathSize() - 1);
        // Files go to the public Downloads directory, while OkGo's default folder is a "download"
        // folder at the root of external storage.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name.isEmpty() ? "download" : name);
        long total = response.body().contentLength();
        long done = 0;
        long lastDone = 0;
        long lastTime = SystemClock.elapsedRealtime();
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastTime >= 300) {
                    report(done, total, (done - lastDone) * 1000 / (now - lastTime));
                    lastDone = done;
                    lastTime = now;
                }
            }
        }
        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - lastTime);
        report(done, total < 0 ? done : total, (done - lastDone) * 1000 / elapsed);
        return file;
    }

    private void report(long done, long total, long speed) {
        final Progress progress = new Progress();
        progress.currentSize = done;
        progress.totalSize = total;
        progress.fraction = total > 0 ? (float) done / total : 0;
        progress.speed = speed;
        main.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
