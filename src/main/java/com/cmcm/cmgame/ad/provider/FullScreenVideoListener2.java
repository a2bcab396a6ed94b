/*
 * Receives the result of a full-screen video request for FullScreenAd. On error it logs, reports
 * action 21 and an error whose label depends on supplementMode, and clears both isLoading and
 * hasAd. On success a non-null ad is added to FullScreenVideoCache and then passed to
 * onFullScreenAdLoaded; a null ad only clears hasAd. The video-cached event is only logged.
 */
package com.cmcm.cmgame.ad.provider;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cmcm.cmgame.ad.manager.FullScreenVideoCache;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.AdErrorReporter;

class FullScreenVideoListener2 implements TTAdNative.FullScreenVideoAdListener {

    final FullScreenAd fullScreenAd;

    FullScreenVideoListener2(FullScreenAd fullScreenAd){
        this.fullScreenAd = fullScreenAd;
    }

    @Override
    public void onError(int code, String message) {
        GameLog.w("gamesdk_FullScreen", "loadAd onError mFullScreenAdID: " + fullScreenAd.fullScreenAdId +
                " code: " + code + " message: " + message);
        fullScreenAd.reportAction((byte) 21);
        // supplementMode picks which of the two labels the error is reported under.
        AdErrorReporter.report("onError-" + (fullScreenAd.supplementMode ?
                        "全屏视频补量" : "游戏内全屏视频"),
                code, message);
        fullScreenAd.isLoading = false;
        fullScreenAd.hasAd = false;
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        GameLog.i("gamesdk_FullScreen", "FullVideoAd loaded");
        // Cleared before the null check, so isLoading ends up false on every load callback,
        // whether or not an ad arrived.
        fullScreenAd.isLoading = false;
        if (null == ad){
            fullScreenAd.hasAd = false;
            return;
        }
        // 缓存一下
        FullScreenVideoCache.getInstance().add(ad);

        // The ad is cached before the host is notified, so the ad is already in the cache when
        // onFullScreenAdLoaded runs.
        fullScreenAd.onFullScreenAdLoaded(ad);
    }

    @Override
    public void onFullScreenVideoCached() {
        GameLog.i("gamesdk_FullScreen", "FullVideoAd video cached");
    }
}
