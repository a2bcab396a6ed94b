package com.cmcm.cmgame.utils;

import android.content.Context;

import com.cmcm.cmgame.common.log.GameLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The game's first package: with the switch on (pref sp_sdk_first_package_switch), the game page
 * is fetched into the cache before the first launch, reporting progress, so the game opens from a
 * warm cache. A page fetched once is not fetched again.
 */
public class FirstPacketManager {

    public interface OnLoadFinishCallback {
        void finish(boolean isSuccess);

        void onProgress(int progress);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private String url;

    public FirstPacketManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init(String url) {
        this.url = url;
    }

    public boolean isEnable() {
        return SDKUtil.isFirstPackageSwitchOn();
    }

    /** True while the page of {@link #init} has not been fetched yet. */
    public boolean isNeedUpdate() {
        return url != null && !packetFile(url).isFile();
    }

    private File packetFile(String pageUrl) {
        File dir = new File(context.getCacheDir(), "first_packet");
        return new File(dir, ParamUtils.getMd5(pageUrl));
    }

    /** Fetches the page on a worker thread; callbacks come from that thread. */
    public void loadUrl(final String pageUrl, final OnLoadFinishCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.finish(fetch(pageUrl, callback));
            }
        }, "first-packet").start();
    }

    private boolean fetch(String pageUrl, OnLoadFinishCallback callback) {
        File target = packetFile(pageUrl);
        File part = new File(target.getPath() + ".part");
        target.getParentFile().mkdirs();
        try (Response response = CLIENT.newCall(new Request.Builder().url(pageUrl).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            long total = body.contentLength();
            long done = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        callback.onProgress((int) (done * 100 / total));
                    }
                }
            }
            callback.onProgress(100);
            return part.renameTo(target);
        } catch (Exception e) {
            GameLog.error("FirstPacketManager", "fetch " + pageUrl, e);
            part.delete();
            return false;
        }
    }
}
