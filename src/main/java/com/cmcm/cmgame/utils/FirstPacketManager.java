package com.cmcm.cmgame.utils;

import android.content.Context;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.download.FileDownloader2;

import java.io.File;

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

    private final Context context;
    private String url;

    public FirstPacketManager(Context context) {
        // Keeps the application context so the manager can outlive the activity that made it.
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
        // Only the file's presence decides; its content and age are never checked.
        return url != null && !packetFile(url).isFile();
    }

    private File packetFile(String pageUrl) {
        File dir = new File(context.getCacheDir(), "first_packet");
        // The file is named by the MD5 of the URL, so each URL has its own file.
        return new File(dir, ParamUtils.getMd5(pageUrl));
    }

    /** Fetches the page through the SDK's file downloader; callbacks come from its worker thread. */
    public void loadUrl(String pageUrl, final OnLoadFinishCallback callback) {
        final File target = packetFile(pageUrl);
        // The page downloads to a ".part" file first, so a half-fetched page never sits under the
        // name isNeedUpdate checks.
        new FileDownloader2().download(pageUrl, target.getParent(), target.getName() + ".part",
                new FileDownloader2.DownloadListener2() {
                    @Override
                    public void onProgress(int progress) {
                        callback.onProgress(progress);
                    }

                    @Override
                    public void onSuccess(File file, long countLength, String start, String end) {
                        // Success is reported only when the rename to the final name works.
                        callback.finish(file.renameTo(target));
                    }

                    @Override
                    public void onError(Exception e, long downloaded, String msg) {
                        GameLog.error("FirstPacketManager", "fetch " + target + ": " + msg, e);
                        // Drops the partial file so that the next try starts over.
                        new File(target.getPath() + ".part").delete();
                        callback.finish(false);
                    }
                });
    }
}
