/*
 * Receives native ad results for a ContainerInteractionAd. Loaded ads are appended to the owner's
 * adList and the next one is shown. Errors retry the same slot with the owner's adListener up to
 * three times, then give up and report.
 */
package com.cmcm.cmgame.ad.provider;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.AdErrorReporter;

import java.util.List;

class NativeAdLoadListener implements TTAdNative.NativeAdListener  {

    final ContainerInteractionAd owner;

    NativeAdLoadListener(ContainerInteractionAd owner) {
        this.owner = owner;
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        // A null or empty result only marks hasAd false: no retry and no report.
        if (ads == null || ads.size() <= 0) {
            owner.hasAd = false;
            return;
        }

        // Ads are appended, not replacing earlier ones, so the log loop below walks every ad still
        // in the list.
        owner.adList.addAll(ads);
        for (TTNativeAd mTTAd : owner.adList) {
            GameLog.log("gamesdk_InterAD", "loadH5Interaction onNativeAdLoad mTTPosId: " + owner.posId + " size: " + mTTAd.getTitle());
        }

        owner.showNextAd();
    }

    @Override
    public void onError(int code, String message) {
        GameLog.log("gamesdk_InterAD", "loadH5Interaction onError - code: " + code + " message: " + message);
        // retryCount 0, 1 and 2 each trigger a retry; the fourth error resets it to 0 and reports
        // action 21. With adNative null, the count still rises but no request is made.
        if (owner.retryCount < 3) {
            owner.retryCount++;
            if (owner.adNative != null) {
                owner.adNative.loadNativeAd(owner.adSlot, owner.adListener);
            }

        } else {
            owner.retryCount = 0;
            owner.hasAd = false;
            owner.reportAction((byte) 21);
            AdErrorReporter.report("onError-游戏内插屏", code, message);
        }
    }
}
