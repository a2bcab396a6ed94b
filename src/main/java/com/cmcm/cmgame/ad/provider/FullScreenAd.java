/*
 * Loads, shows and reports one full-screen video ad tied to an Activity. loadAd takes an ad from
 * FullScreenVideoCache when one is there; otherwise it requests one from the SDK with
 * FullScreenVideoListener2. onFullScreenAdLoaded then marks the ad ready and attaches
 * FullScreenVideoListener. showAd plays a ready ad once, or else reports action 4 and starts a new
 * load with the last code id, game id and scene. isLoading and hasAd together block a second load
 * while one is in flight or an ad waits unshown, and release drops the Activity, slot, SDK client
 * and ad.
 */
package com.cmcm.cmgame.ad.provider;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.ad.manager.FullScreenVideoCache;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.AdErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.AccountCallbackHolder;

public class FullScreenAd {
    private Activity activity;
    private AdSlot adSlot;
    private TTAdNative adNative;
    TTFullScreenVideoAd fullScreenVideoAd = null;
    String fullScreenAdId = "";
    String gameId = "";
    String sceneName;
    /**
     * Set just before a network request; the request's outcome arrives in
     * FullScreenVideoListener2.
     */
    boolean isLoading = false;
    boolean hasAd = false;
    /**
     * Chosen per showAd call; true makes reportAction use the first of its two scene labels.
     */
    boolean supplementMode = false;
    boolean pendingShow = false;
    RewardAdListener rewardListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener = new FullScreenVideoListener(this);


    public FullScreenAd(Activity activity) {
        this.activity = activity;
    }

    private boolean canLoad() {
        return !isLoading && !hasAd;
    }

    public void loadAd(String codeId, String gameId, String sceneName) {

        // Skips while a load runs or while a loaded ad waits to be shown, so at most one ad is
        // held at a time.
        if (!canLoad()) {
            GameLog.d("gamesdk_FullScreen", "loadAd not need to load Ad and mLoading: " + isLoading + " mHasAd: " + hasAd);
            return;
        }

        // An empty code id ends the call quietly, for example the initial empty fullScreenAdId
        // when showAd runs before any load.
        if (codeId.isEmpty()) {
            return;
        }

        // The SDK client is created on first use from the account context; if creation throws or
        // yields null, the failure is logged and reported and the load is abandoned.
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(AccountCallbackHolder.getContext());
            } catch (Exception e) {
                Log.e("gamesdk_FullScreen", "context", e);
                AdErrorReporter.reportError("createAdNative-全屏视频补量", 0, e.getMessage());
            }

            if (adNative == null) {
                return;
            }
        }

        // The slot is rebuilt only when missing or when the code id changed; a repeat call with
        // the same id reuses it.
        if (adSlot == null || !fullScreenAdId.equals(codeId)) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(1)
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        }

        GameLog.d("gamesdk_FullScreen", "loadAd mFullScreenAdID: " + codeId);
        fullScreenAdId = codeId;
        this.gameId = gameId;
        this.sceneName = sceneName;

        // A cached ad is used without a network request, and isLoading stays false on this path.
        TTFullScreenVideoAd fullScreenVideoAd = FullScreenVideoCache.getInstance().peek();
        if (fullScreenVideoAd != null) {
            GameLog.d("gamesdk_FullScreen", "loadFullScreenAd peek return");
            onFullScreenAdLoaded(fullScreenVideoAd);
            return;
        }
        isLoading = true;
        adNative.loadFullScreenVideoAd(adSlot, new FullScreenVideoListener2(this));
    }

    final void onFullScreenAdLoaded(TTFullScreenVideoAd ttFullScreenVideoAd) {
        hasAd = true;
        fullScreenVideoAd = ttFullScreenVideoAd;
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
    }

    final void reportAction(byte adAction) {
        String sceneName = supplementMode ? "全屏视频补量" : "游戏内全屏视频";
        new gamemoneysdk_sdk_ad_action().doReportEx("key_ad_tt", fullScreenAdId, gameId, adAction, sceneName, gameId, "全屏视频", "穿山甲");
    }

    public boolean showAd(boolean supplementMode, RewardAdListener rewardAdListener) {
        rewardListener = rewardAdListener;
        if (rewardAdListener != null) {
            rewardAdListener.setAdChannel("穿山甲");
        }
        this.supplementMode = supplementMode;

        // Showing clears hasAd so that the next loadAd may fetch another ad. With no ad, or with
        // no Activity after release, the call reports action 4 and reloads instead.
        if (hasAd && fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activity);
            hasAd = false;
            return true;
        }

        reportAction((byte) 4);
        loadAd(fullScreenAdId, gameId, sceneName);
        return false;
    }

    public void release() {
        activity = null;
        adSlot = null;
        adNative = null;
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(null);
            fullScreenVideoAd = null;
        }
    }
}
