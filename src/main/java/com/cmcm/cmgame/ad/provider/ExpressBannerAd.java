/*
 * Loads template-style banner ads through the ad SDK and places the loaded view into a host
 * container. loadAd builds or reuses an AdSlot, creates the SDK loader on first use, and hands
 * results to ExpressBannerLoadListener, which receives this object. bindExpressAds attaches the
 * shared interaction and dislike callbacks to the first returned ad. show and showExpressView swap
 * expressView into the container and then request the next ad, so setContainer must be called
 * before show can return true.
 */
package com.cmcm.cmgame.ad.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.AdConfig2;
import com.cmcm.cmgame.report.AdErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;

import java.util.List;

public class ExpressBannerAd {

    /**
     * Target view for the banner; while it is null, show and showExpressView return false without
     * loading anything.
     */
    ViewGroup container;
    View expressView;
    String gameId;

    // 1: showing, 2: loading, 3: stopped
    int adState = 3;
    /**
     * Cached request description, rebuilt only on the first load or when the ad id changes.
     */
    private AdSlot adSlot;
    private String adId;
    private String gameName;
    private TTAdNative adNative;
    private Activity activity;
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public ExpressBannerAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * Drops the activity, listener and loader references; container and expressView are left as
     * they are.
     */
    public void release() {
        activity = null;
        interactionListener = null;
        adNative = null;
    }

    private void createInteractionListener() {
        interactionListener = new ExpressInteractionCallback(this);
    }

    /**
     * Repeats the last request with the stored ids; showExpressView calls it both when no view is
     * ready and right after showing one, so a fresh ad is fetched for the next show.
     */
    private void reloadAd(){
        loadAd(adId, gameName, gameId);
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * An empty id logs and returns before any state is touched, so the previous ids and slot stay
     * in place.
     */
    public void loadAd(String adId, String gameName, String gameId){

        if(TextUtils.isEmpty(adId)){
            GameLog.info("gamesdk_ExpressBanner", "loadBannerAd codeId is empty");
            return;
        }

        GameLog.info("gamesdk_ExpressBanner", "loadBannerAd ADId:" + adId);

        // Size comes from the express config; without a config the fallback is 320 wide and 0
        // high.
        int width;
        int height;
        if (AdConfig2.getExpressConfig() != null) {
            width = AdConfig2.getExpressConfig().getExpress_width();
            height = AdConfig2.getExpressConfig().getExpress_height();
        } else {
            width = 320;
            height = 0;
        }

        // The null check on adSlot comes first, so this.adId is never read on the first call; a
        // config size change with the same id keeps the old slot size.
        if(adSlot == null || !this.adId.equals(adId)){
            adSlot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(640,320)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        }
        this.adId = adId;
        this.gameName = gameName;
        this.gameId = gameId;

        // The loader is created once; if creation throws or yields null, the error is reported and
        // this load is abandoned, and the next call tries again.
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e){
                Log.e("TAG", "context", e);
                AdErrorReporter.reportError("createAdNative-模板banner", 0, e.getMessage());
            }
            if(adNative == null)
                return;
        }
        adNative.loadBannerExpressAd(adSlot, new ExpressBannerLoadListener(this));
    }

    /**
     * Only the first ad is wired, matching the slot's ad count of 1; null or empty lists are
     * ignored.
     */
    final void bindExpressAds(List<TTNativeExpressAd> ad) {
        if (ad == null || ad.isEmpty()) {
            return;
        }

        // One interaction listener is created on first bind and reused for every later ad.
        if (interactionListener == null) {
            createInteractionListener();
        }

        DislikeCallback dislikeCallback = new DislikeCallback(this);

        if (ad.size() > 0) {
            ad.get(0).setExpressInteractionListener(interactionListener);
            ad.get(0).setDislikeCallback(activity, dislikeCallback);
        }

    }

    public boolean show(){
        if (container == null) {
            return false;
        }
        return showExpressView();
    }

    /**
     * Only hides the container and marks the state stopped; views stay attached, so a later show
     * re-adds them.
     */
    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
            adState = 3;
        }
    }

    final void reportAd(byte action){
        gamemoneysdk_sdk_ad_action ad = new gamemoneysdk_sdk_ad_action();
        ad.doReportEx(gameName, adId, "", action, "模板banner",
                gameName, "模板banner", "穿山甲");
    }

    /**
     * Outcome by case: no container sets state 3 and returns false; no view sets state 2 and
     * starts a load; otherwise state 1, the view is shown and another load begins.
     */
    final boolean showExpressView(){

        if (container == null) {
            adState = 3;
            return false;
        }

        if (expressView == null) {
            adState = 2;
            reloadAd();
            return false;
        }

        try {
            adState = 1;
            // Clearing first removes the previous banner so the container holds one ad view; any
            // exception from attaching is logged and reported as false.
            container.removeAllViews();
            container.addView(expressView);
            container.setVisibility(View.VISIBLE);
            reloadAd();
            return true;
        } catch (Exception e) {
            Log.e("TAG", "context", e);
            return false;
        }
    }
}
