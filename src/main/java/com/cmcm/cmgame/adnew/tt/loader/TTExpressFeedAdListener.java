/*
 * Receives the SDK's result for a template feed ad request from TTExpressFeedAdLoader and passes
 * it on to that loader's adListener. Errors are logged and reported as failures. A non-empty ad
 * list is wrapped and reported as loaded, and a null or empty list goes to loader.loadNext()
 * instead.
 */
package com.cmcm.cmgame.adnew.tt.loader;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.ad.result.TTExpressAdWrapper;

import java.util.ArrayList;
import java.util.List;

class TTExpressFeedAdListener implements TTAdNative.NativeExpressAdListener {

    final TTExpressFeedAdLoader loader;

    TTExpressFeedAdListener(TTExpressFeedAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String message) {
        loader.logWithAdParams("TTExpressFeedAdLoader  onError - code: " + code + " message: " + message);
        if (loader.adListener != null) {
            // The fixed tag "onError" travels with the SDK's code and message; with no adListener
            // the error is only logged.
            loader.adListener.onAdFailed("onError", code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads != null && !ads.isEmpty()) {
            List baseAdInfoList = new ArrayList<>(ads.size());
            for (TTNativeExpressAd ad : ads) {
                baseAdInfoList.add(new TTExpressAdWrapper(ad, loader.adConfig, loader.adSource));
            }

            if (loader.adListener != null) {
                loader.adListener.onAdLoaded(baseAdInfoList);
            }
        } else {
            loader.loadNext();
        }
    }
}
