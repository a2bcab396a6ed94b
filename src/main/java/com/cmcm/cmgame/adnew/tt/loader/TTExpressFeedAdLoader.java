/*
 * Requests template feed ads from the SDK. doLoadSelf builds an AdSlot, gets a TTAdNative from the
 * base loader and starts the load. Results arrive at the TTExpressFeedAdListener held by this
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

public class TTExpressFeedAdLoader extends BaseTTLoader {

    /**
     * Created once per loader and reused for every load, so each callback reaches this loader's
     * adListener, adConfig and adSource.
     */
    private TTAdNative.NativeExpressAdListener mNativeExpressAdListener
            = new TTExpressFeedAdListener(this);

    public TTExpressFeedAdLoader(Activity activity,
                                 AdConfig adConfig,
                                 AdSource adSource,
                                 IAdLoadListener adListener,
                                 AdParams adParams) {
        super(activity, adConfig, adSource, adListener, adParams);
    }

    AdSlot createAdSlot() {

        // 模板广告需要设置期望个性化模板广告的大小
        // 单位dp
        int width = 330;
        // Width stays 330 dp unless adParams gives a positive width: getWidthDp() of 360 yields
        // 360, while 0 or a negative value keeps 330; height is always passed as 0.
        if (adParams != null && adParams.getWidthDp() > 0) {
            width = adParams.getWidthDp();
        }
        return new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(getLoadAdCount())
                .setExpressViewAcceptedSize(width, 0)
                .setImageAcceptedSize(640, 330)
                .build();
    }

    @Override
    protected void doLoadSelf() {
        // The slot is rebuilt on every load, so changes to adParams or getLoadAdCount() take
        // effect on the next request.
        AdSlot adSlot = createAdSlot();
        TTAdNative ttAdNative = createDefaultTTAdNative();
        ttAdNative.loadNativeExpressAd(adSlot, mNativeExpressAdListener);
    }

}
