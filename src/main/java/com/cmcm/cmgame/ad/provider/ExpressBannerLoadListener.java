/*
 * Receives results of ExpressBannerAd banner requests. On error it reports action 21 through the
 * owner and sends the SDK code and message to AdErrorReporter. On success it hands the whole list
 * to bindExpressAds, then starts rendering the first ad and removes it from the list.
 */
package com.cmcm.cmgame.ad.provider;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.AdErrorReporter;

import java.util.List;

class ExpressBannerLoadListener implements TTAdNative.NativeExpressAdListener {

    final ExpressBannerAd owner;

    ExpressBannerLoadListener(ExpressBannerAd owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        GameLog.log("gamesdk_ExpressBanner", "loadExpressBannerAd  onError - code: " + code + " message: " + message);
        owner.reportAd((byte) 21);
        AdErrorReporter.report("onError-模板banner", code, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Expects a non-null list; an empty one is ignored with no report.
        if (!ads.isEmpty()) {
            GameLog.log("gamesdk_ExpressBanner", "load success express : " + ads.size());
            owner.bindExpressAds(ads);
            ads.get(0).render();
            // This is the same list object given to bindExpressAds, so the removal also shrinks it
            // for any holder of that reference.
            ads.remove(0);
        }
    }

}
