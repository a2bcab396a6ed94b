// Stand-in for the closed Pangle (TT) ad SDK: a full-screen video; showing it plays nothing and reports show, video
// complete and close, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        TTAdNative.post(l::onAdShow);
        TTAdNative.post(l::onVideoComplete);
        TTAdNative.post(l::onAdClose);
    }
}
