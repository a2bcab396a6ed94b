/*
 * Keeps one OkHttpClient with a 10 second connect and 20 second read timeout and starts downloads
 * whose responses are handled by DownloadCallback.
 */
package com.cmcm.cmgame.download;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FileDownloader2 {

    private final OkHttpClient client;

    public FileDownloader2() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        client.retryOnConnectionFailure();
    }

    public interface DownloadListener2 {
        void onProgress(int progress);

        void onSuccess(File file, long countLength, String start, String end);

        void onError(Exception e, long downloaded, String msg);

    }

    /**
     * Identity encoding keeps the body uncompressed so its content length matches the bytes
     * written; enqueue returns at once and the listener is called later on an OkHttp thread.
     */
    public void download(String url, String saveDir, String saveName, final DownloadListener2 DownloadListener2) {
        Request request = new Request.Builder()
                .addHeader("Connection", "Keep-Alive")
                .addHeader("Accept-Encoding", "identity")
                .url(url).build();
        client.newCall(request).enqueue(new DownloadCallback(this, DownloadListener2, saveDir, saveName));
    }

    /**
     * When the path is absent and mkdirs fails, createNewFile is tried at that path; the absolute
     * path is returned either way.
     */
    final String ensureDirectory(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                file.createNewFile();
            }
        }
        return file.getAbsolutePath();
    }
}
