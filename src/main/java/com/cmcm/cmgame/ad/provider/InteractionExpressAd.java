/*
 * Loads a template interstitial for the game list and shows it on demand. loadAd builds an AdSlot
 * and starts a request with GameListExpressListener, and bindAd attaches one shared
 * ExpressInteractionClickListener to a delivered ad. showAd displays the held expressAd and
 * reports whether that call succeeded. Unlike ActivityInteractionAd, it neither preloads after a
 * show nor waits for a render to show.
 */
package com.cmcm.cmgame.ad.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.ad.AdShowListener;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.AdConfig2;
import com.cmcm.cmgame.report.AdErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;

public class InteractionExpressAd {

    private TTAdNative adNative;
    private AdSlot adSlot;

    private String sceneName = "";
    String extra = "";
    private String codeId;

    AdShowListener showListener;
    TTNativeExpressAd expressAd;

    private Activity activity;
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public InteractionExpressAd(Activity activity) {
        this.activity = activity;
    }

    private void createListener() {
        interactionListener = new ExpressInteractionClickListener(this);
    }

    /**
     * Returns false when no ad is held or the SDK call throws; nothing is reloaded here, so a
     * caller must call loadAd again.
     */
    final boolean showAd() {
        GameLog.log("gamesdk_GL_EI_AD", "bindAd");
        if (expressAd == null) {
            return false;
        }
        try {
            expressAd.showInteractionExpressAd(activity);
            return true;
        } catch (Exception e) {
            Log.e("gamesdk_GL_EI_AD", "context", e);
        }
        return false;
    }

    public void setAdListener(AdShowListener adListener) {
        showListener = adListener;
    }

    public void loadAd(String interactionAdId) {
        if (TextUtils.isEmpty(interactionAdId)) {
            GameLog.log("gamesdk_GL_EI_AD", "loadInteraction codeId is empty");
            return;
        }
        GameLog.log("gamesdk_GL_EI_AD", "loadInteraction ADId:" + interactionAdId);

        // Defaults to 320 wide by 0 high, replaced by the AdConfig2 values when a config is
        // present.
        float expressViewHeight = 0;
        float expressViewWidth = 320;
        if (AdConfig2.getConfig() != null) {
            expressViewHeight = AdConfig2.getConfig().getExpress_height();
            expressViewWidth = AdConfig2.getConfig().getExpress_width();
        }

        // The adSlot null check comes first because codeId stays null until the first load reaches
        // the assignment below; the slot is rebuilt only for a new id.
        if (adSlot == null || !codeId.equals(interactionAdId)) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(interactionAdId)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .setImageAcceptedSize(640, 320)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        }
        // Stored after the comparison so it sees the previous id.
        codeId = interactionAdId;
        // Created once and reused; if creation throws or yields null, the failure is logged and
        // reported and the load ends with no callback.
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                Log.e("gamesdk_GL_EI_AD", "context", e);
                AdErrorReporter.report("createAdNative-游戏列表模板插屏", 0, e.getMessage());
            }
            if (adNative == null) {
                return;
            }
        }
        adNative.loadInteractionExpressAd(adSlot, new GameListExpressListener(this));
    }

    /**
     * A null ad is ignored; the listener is built on first use and shared by all later ads.
     */
    final void bindAd(TTNativeExpressAd expressAd) {
        if (expressAd == null) {
            return;
        }
        if (interactionListener == null) {
            createListener();
        }
        expressAd.setExpressInteractionListener(interactionListener);
    }

    /**
     * Clears the Activity and SDK handles but keeps expressAd, adSlot, codeId and showListener.
     */
    public void release() {
        activity = null;
        interactionListener = null;
        adNative = null;

    }

    /**
     * Sends one action event with sceneName as both the first and sixth argument and codeId as the
     * ad id.
     */
    final void reportAction(byte actionType) {
        gamemoneysdk_sdk_ad_action adAction = new gamemoneysdk_sdk_ad_action();
        adAction.doReportEx(sceneName, codeId, "", actionType, "游戏列表模板插屏", sceneName, "模板插屏", "穿山甲");
    }

}
