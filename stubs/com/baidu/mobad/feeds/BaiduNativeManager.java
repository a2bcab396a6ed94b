/*
 * Stand-in for the closed Baidu Mobile Ads SDK (not served here): loads for a placement id one placeholder ad on the main thread; an empty placement id or app sid answers an error.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.AdView;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final String psid;

    public BaiduNativeManager(Context context, String psid) {
        this.psid = psid == null ? "" : psid;
    }

    public interface NativeLoadListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(NativeErrorCode code);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();

        void onLoadFail(String message, String code);
    }

    public interface PortraitVideoAdListener {
        void onAdClick();

        void onLpClosed();

        void onNativeFail(NativeErrorCode code);

        void onNativeLoad(List<NativeResponse> list);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private boolean configured() {
        return !psid.isEmpty() && !AdView.getAppSid().isEmpty();
    }

    private List<NativeResponse> ads(String kind) {
        return Collections.<NativeResponse>singletonList(
                new XAdNativeResponse("Baidu placeholder " + kind + " ad " + psid, "Placeholder ad (stand-in)"));
    }

    /**
     * The parameters are ignored and nothing is requested: the outcome depends only on the
     * placement id and AdView.getAppSid, whereas the Baidu SDK fetches ads from its servers.
     */
    public void loadFeedAd(RequestParameters params, final NativeLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (configured()) listener.onNativeLoad(ads("feed"));
            else listener.onLoadFail("no app sid or placement id", "-1");
        });
    }

    public void loadPortraitVideoAd(RequestParameters params, final PortraitVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (configured()) listener.onNativeLoad(ads("portrait video"));
            else listener.onNativeFail(NativeErrorCode.CONFIG_ERROR);
        });
    }
}
