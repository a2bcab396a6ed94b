/*
 * Receives the SDK's result for a self-rendered feed ad request from TTFeedAdLoader. Errors are
 * logged and reported as failures through the loader's adListener. A non-empty list is wrapped and
 * reported as loaded, and a null or empty list is handed to loader.loadNext().
 */
package com.cmcm.cmgame.adnew.tt.loader;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.cmcm.cmgame.ad.result.TTFeedAdWrapper;

import java.util.ArrayList;
import java.util.List;

class TTFeedAdListener implements TTAdNative.FeedAdListener {

    final TTFeedAdLoader loader;

    TTFeedAdListener(TTFeedAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String message) {
        loader.logWithAdParams("TTFeedAdLoader  onError - code: " + code + " message: " + message);
        if (loader.adListener != null) {
            loader.adListener.onAdFailed("onError", code, message);
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        if (ads != null && !ads.isEmpty()) {
            List baseAdInfoList = new ArrayList<>();
            for (TTFeedAd ad : ads) {
                // Each TTFeedAd becomes one TTFeedAdWrapper, kept in the order the SDK returned
                // them.
                baseAdInfoList.add(new TTFeedAdWrapper(ad, loader.adConfig, loader.adSource));
            }

            if (loader.adListener != null) {
                loader.adListener.onAdLoaded(baseAdInfoList);
            }
        } else {
            loader.loadNext();
        }
    }
}
