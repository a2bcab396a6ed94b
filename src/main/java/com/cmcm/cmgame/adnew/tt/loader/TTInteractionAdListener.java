/*
 * Receives the SDK's result for a template interstitial request from TTInteractionLoader. Failures
 * are logged and forwarded to the loader's adListener. A non-empty list is logged by count,
 * wrapped in TTInteractionAdWrapper objects and reported as loaded, and a null or empty list goes
 * to loader.loadNext().
 */
package com.cmcm.cmgame.adnew.tt.loader;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.ad.result.TTInteractionAdWrapper;
import com.cmcm.cmgame.common.log.GameLog;

import java.util.ArrayList;
import java.util.List;

class TTInteractionAdListener implements TTAdNative.NativeExpressAdListener {

    final TTInteractionLoader loader;

    TTInteractionAdListener(TTInteractionLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String message) {
        loader.logWithAdParams("TTInteractionLoader  onError - code: " + code + " message: " + message);
        if (loader.adListener != null) {
            loader.adListener.onAdFailed("onError", code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads != null && !ads.isEmpty()) {

            // The count is logged before wrapping, so it shows how many ads the SDK returned even
            // when no adListener is set.
            GameLog.log("gamesdk_AdLoader", "TTInteractionLoader load success express : " + ads.size());
            List baseAdInfoList = new ArrayList<>();
            for (TTNativeExpressAd ad : ads) {
                baseAdInfoList.add(new TTInteractionAdWrapper(ad, loader.adConfig, loader.adSource));
            }

            if (loader.adListener != null) {
                loader.adListener.onAdLoaded(baseAdInfoList);
            }
        } else {
            loader.loadNext();
        }
    }
}
