/*
 * Handles the asynchronous result of a FileDownloader2.download call, streaming a 200 response
 * body into the named file and reporting whole-number percentages, completion or errors to the
 * listener. Read and write times are measured with a TransferStats and passed to onSuccess as
 * strings. A null listener silences every report.
 */
package com.cmcm.cmgame.download;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DownloadCallback implements Callback {
    final FileDownloader2 downloader;
    final FileDownloader2.DownloadListener2 listener;
    final String saveDirectory;
    final String fileName;

    DownloadCallback(FileDownloader2 downloader, FileDownloader2.DownloadListener2 listener, String saveDirectory, String fileName) {
        this.downloader = downloader;
        this.listener = listener;
        this.saveDirectory = saveDirectory;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (null != listener) {
            listener.onError(e, -1, "onFailure => ERROR:" + e.getMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int code = response.code();
        // Only status 200 is saved; any other code is reported with downloaded 0.
        if (code == 200) {
            // This call is outside the try, so an IOException while preparing the directory leaves
            // onResponse instead of reaching onError.
            String directory = downloader.ensureDirectory(saveDirectory);
            // Kept outside the try so the catch can report the bytes written before a failure.
            long countLength = 0;
            // Starting at -1 lets the first chunk report progress even when it rounds to 0.
            int lastProgress = -1;
            File file = new File(directory, fileName);
            try (
                    InputStream is = response.body().byteStream();
                    FileOutputStream fos = new FileOutputStream(file)
            ) {
                byte[] buff = new byte[1024 * 4];
                long total = response.body().contentLength();
                long sum = 0;
                int len;
                TransferStats stats = new TransferStats();
                while (true) {
                    stats.startRead();
                    len = is.read(buff);
                    stats.endRead();
                    if (len != -1) {
                        stats.startWrite();
                        fos.write(buff, 0, len);
                        stats.endWrite();
                        sum += len;
                        countLength += len;
                        // Example: total 10000 and sum 4096 give (int) 40.96 = 40; onProgress
                        // fires only when this differs from the last value sent.
                        int progress = (int)(sum * 100.0f / total);
                        if (null != listener && lastProgress != progress) {
                            lastProgress = progress;
                            listener.onProgress(progress);
                        }
                    } else {
                        // A read of -1 means the body is exhausted; the flush happens before
                        // onSuccess is reported.
                        fos.flush();
                        break;
                    }
                }
                if (null != listener) {
                    listener.onSuccess(file, countLength, String.valueOf(stats.getReadBytes()), String.valueOf(stats.getWrittenBytes()));
                }
            } catch (Exception e) {
                if (null != listener) {
                    listener.onError(e, countLength, "onResponse => ERROR:" + e.getMessage());
                }
            }
        } else {
            Log.e("gamesdk_DownloadUtil", "onResponse: code= " + response.code());
            if (null != listener) {
                listener.onError(new Exception(response.message()), 0, "onResponse => CODE:" + response.code());
            }
        }
    }

}
