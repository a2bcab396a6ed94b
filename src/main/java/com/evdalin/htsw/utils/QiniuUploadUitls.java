/*
 * Builds a multipart form body whose file part streams from disk through ProgressBody, sends it
 * asynchronously with one shared OkHttp client, and posts every outcome to a main-thread handler.
 * Progress is posted from the thread writing the body while it streams, and the final success or
 * error is posted from the response callback. The singleton holds the client and the handler for
 * all uploads.
 */
package com.evdalin.htsw.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads task screenshots to the file storage by a multipart POST (fields "key" and "file").
 * The listener is answered on the main thread; on success with the public URL of the key.
 */
public class QiniuUploadUitls {
    private static final String UPLOAD_URL = "https://upload.example/";
    private static final String FILE_HOST = "http://files.example/";
    private static final QiniuUploadUitls INSTANCE = new QiniuUploadUitls();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface QiniuUploadUitlsListener {
        void onSucess(String fileUrl);

        void onError(int errorCode, String msg);

        void onProgress(int progress);
    }

    public static QiniuUploadUitls getInstance() {
        return INSTANCE;
    }

    /**
     * A null or missing file is reported as error -1 without any network call, posted to the main
     * thread like every other result.
     */
    public void uploadFile(final File file, final String key, final QiniuUploadUitlsListener listener) {
        if (file == null || !file.exists()) {
            main.post(() -> listener.onError(-1, "文件不存在"));
            return;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("file", key, new ProgressBody(file, listener))
                .build();
        client.newCall(new Request.Builder().url(UPLOAD_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures use error code -1, the same as a missing file.
                main.post(() -> listener.onError(-1, "上传失败: " + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final String msg = response.message();
                // The response body is never read, so the response is closed here to release the
                // connection.
                response.close();
                main.post(() -> {
                    if (code >= 200 && code < 300) {
                        listener.onSucess(FILE_HOST + key);
                    } else {
                        listener.onError(code, "上传失败: " + code + " " + msg);
                    }
                });
            }
        });
    }

    /** The file as an image body that reports the percentage written. */
    private class ProgressBody extends RequestBody {
        private final File file;
        private final QiniuUploadUitlsListener listener;

        ProgressBody(File file, QiniuUploadUitlsListener listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("image/png");
        }

        @Override
        public long contentLength() {
            // The known length lets OkHttp send a Content-Length header and gives writeTo its
            // total.
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength(), done = 0;
            int last = -1;
            try (Source source = Okio.source(file)) {
                Buffer buf = new Buffer();
                // Reads up to 8192 bytes per pass until the end of the file.
                for (long n; (n = source.read(buf, 8192)) != -1; ) {
                    sink.write(buf, n);
                    done += n;
                    // Whole percent of bytes written: 40960 of 102400 gives 40; an empty file
                    // stays at 0.
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts only when the whole percent changes, so a large file posts at most
                    // about 101 updates instead of one per chunk.
                    if (percent != last) {
                        last = percent;
                        main.post(() -> listener.onProgress(percent));
                    }
                }
            }
        }
    }
}
