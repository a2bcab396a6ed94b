/*
 * Process-wide upload front end. getInstance builds one Uploader from QueueConsumer's server URL,
 * and its executor runs socket sends and batch folder uploads. The static postData sends the HTTP
 * POSTs. FileBatchTask holds the shared lock field during a pass.
 */
package upload;

import android.text.TextUtils;

import analytics.sdk.QueueConsumer;
import callback.DoneCallback;
import callback.UploadCallback;
import analytics.sdk.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 上传器
 */

public class Uploader {

    private static Uploader instance;
    public ThreadPoolExecutor executor;
    String serverUrl;
    String host;

    public static Uploader getInstance() {
        // The instance is created only once, so the server URL read at that moment is kept for the
        // life of the process.
        if (instance == null) {
            synchronized (Uploader.class) {
                if (instance == null) {
                    instance = new Uploader();
                }
            }
        }
        return instance;
    }

    /**
     * 构造方法
     */
    private Uploader() {
        serverUrl = QueueConsumer.getServerUrl();

        // Without a URL, host and executor stay null, so upload and uploadFiles need the URL to be
        // set before the first getInstance call.
        if (TextUtils.isEmpty(serverUrl)) {
            Logger.e("请设置服务器地址");
            return;
        }

        // The socket goes to the URL's host name (no port or path).
        host = java.net.URI.create(serverUrl).getHost();
        // Because the work queue is unbounded, the pool never grows past its two core threads, and
        // extra tasks wait in the queue. A batch pass takes one thread while its queued socket
        // sends wait for the other.
        executor = new ThreadPoolExecutor(2, 6, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    /**
     * 实时上报数据
     *
     * @param data     数据
     * @param callback 回调
     */
    public final void upload(byte[] data, UploadCallback callback) {
        executor.execute(new SocketUploadTask(this, data, callback));
    }

    /**
     * 批量上报
     *
     * @param file     上报文件夹目录
     * @param callback 回调
     */
    public final void uploadFiles(File file, DoneCallback callback) {
        executor.execute(new FileBatchTask(this, file, callback));
    }

    /**
     * 休眠指定时间, 被中断时记录异常
     *
     * @param time 休眠时间(毫秒)
     */
    static void sleepQuietly(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            Logger.logException(e);
        }
    }

    static boolean postData(String url, byte[] data, UploadCallback callback) {

        // Null data returns false without calling the callback.
        if (data == null) {
            return false;
        }

        boolean isSuccess = false;

        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.connect();
            OutputStream os = conn.getOutputStream();
            os.write(data);
            os.flush();
            os.close();

            // An HTTP error status of 400 or above makes getInputStream throw; the catch handles
            // it and it counts as a failure.
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            //RECEIVER START
            String line;
            int count = 0;
            String resStr = "";
            while ((line = in.readLine()) != null) {
                resStr += line;
                resStr += "\r\n";
                ++count;
                // Keeps at most five lines, each followed by CRLF so that ServerResponse.parse can
                // split them; count reaches 5 after the fifth line.
                if (count > 4) {
                    break;
                }
            }
            //Close stream
            in.close();
            conn.disconnect();

            ServerResponse res = ServerResponse.parse(resStr);
            if (res != null && res.result == 1) {
                isSuccess = true;

                Logger.d("result： " + resStr);
                isSuccess = true;

            } else {
                Logger.w("result： " + resStr);
            }

        } catch (Exception e) {
            Logger.logException(e);
        }

        // The callback, if any, gets the same outcome as the returned flag.
        if (callback != null) {
            if (isSuccess) {
                callback.onSuccess();
            } else {
                callback.onFailure(data);
            }
        }

        return isSuccess;
    }

    /**
     * 锁变量
     */
    final Object lock = new Object();

}
