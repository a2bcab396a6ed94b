/*
 * Requests self-rendered feed ads from the SDK. doLoadSelf builds an AdSlot and starts loadFeedAd,
 * with results delivered to the TTFeedAdListener created with this loader.
 */
package com.cmcm.cmgame.adnew.tt.loader;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.source.AdSource;

public class TTFeedAdLoader extends BaseTTLoader {

    /**
     * One listener per loader; it reads this loader's adConfig, adSource and adListener when
     * results arrive.
     */
    private TTAdNative.FeedAdListener mFeedAdListener
            = new TTFeedAdListener(this);

    public TTFeedAdLoader(Activity activity,
                          AdConfig adConfig,
                          AdSource adSource,
                          IAdLoadListener adListener,
                          AdParams adParams) {
        super(activity, adConfig, adSource, adListener, adParams);
    }

    AdSlot createAdSlot() {
        int width = 330;
        // A positive adParams width replaces the 330 dp default, e.g. 300 gives 300; null adParams
        // or a width of 0 keeps 330.
        if (adParams != null && adParams.getWidthDp() > 0) {
            width = adParams.getWidthDp();
        }
        // Besides the width, the slot asks for a 600 x 150 image size and carries a reward name
        // with a reward amount of 3.
        return new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(getLoadAdCount())
                .setExpressViewAcceptedSize(width, 0)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 150)
                .setRewardName("金币")
                .setRewardAmount(3)
                .build();
    }

    @Override
    protected void doLoadSelf() {
        AdSlot adSlot = createAdSlot();
        TTAdNative ttAdNative = createDefaultTTAdNative();
        ttAdNative.loadFeedAd(adSlot, mFeedAdListener);
    }

}
