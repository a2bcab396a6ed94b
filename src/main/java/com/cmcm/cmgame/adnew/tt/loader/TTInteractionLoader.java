/*
 * Requests template interstitial ads from the SDK. The express view size comes from AdConfig2 when
 * a config exists, and from fixed defaults otherwise. doLoadSelf creates the TTAdNative and the
 * slot, then starts loadInteractionExpressAd with the TTInteractionAdListener bound to this
 * loader.
 */
package com.cmcm.cmgame.adnew.tt.loader;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.gamedata.AdConfig2;

public class TTInteractionLoader extends BaseTTLoader {

    private TTAdNative.NativeExpressAdListener mNativeExpressAdListener
            = new TTInteractionAdListener(this);

    public TTInteractionLoader(Activity activity,
                               AdConfig adConfig,
                               AdSource adSource,
                               IAdLoadListener adListener,
                               AdParams adParams) {
        super(activity, adConfig, adSource, adListener, adParams);
    }

    /**
     * Always asks for a single ad with a 640 x 320 image size and deep links enabled, whatever
     * getLoadAdCount() returns.
     */
    AdSlot createAdSlot() {
        // 模板广告需要设置期望个性化模板广告的大小

        float expressViewWidth = 320;
        float expressViewHeight = 0;

        // With a config, both dimensions are taken as stored, even when they are 0, replacing the
        // 320 x 0 defaults; without one the slot keeps width 320 and height 0.
        if (AdConfig2.getConfig() != null) {
            expressViewHeight = AdConfig2.getConfig().getExpress_height();
            expressViewWidth = AdConfig2.getConfig().getExpress_width();
        }

        // 单位dp
        return new AdSlot.Builder()
                .setCodeId(adId)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) // 单位dp
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();

    }

    @Override
    protected void doLoadSelf() {
        // Each load builds a fresh slot, so changes to AdConfig2 made between loads are picked up.
        TTAdNative ttAdNative = createDefaultTTAdNative();
        AdSlot adSlot = createAdSlot();
        ttAdNative.loadInteractionExpressAd(adSlot, mNativeExpressAdListener);
    }

}
