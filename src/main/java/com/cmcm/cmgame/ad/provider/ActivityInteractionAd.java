/*
 * Loads and shows a template interstitial ad for an Activity through the ad SDK. loadAd builds an
 * AdSlot and starts a request with ExpressLoadListener, and bindAd attaches
 * ExpressInteractionCallback2 and DislikeCallback2 to a delivered ad. show displays the held
 * expressAd and at once requests the next ad. When nothing is held, show sets state 2 so that the
 * render-success callback shows the ad once it renders.
 */
package com.cmcm.cmgame.ad.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.dislike.DislikeDialog2;
import com.cmcm.cmgame.gamedata.AdConfig2;
import com.cmcm.cmgame.report.AdErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;

/**
 * <p>
 * 模板插屏
 */
public class ActivityInteractionAd {

    private TTAdNative adNative;
    private AdSlot adSlot;

    private String extra;

    /**
     * Starts at 3, becomes 1 once a show is attempted and 2 when a show finds no ad;
     * ExpressInteractionCallback2.onRenderSuccess shows the ad only in state 2.
     */
    int state = 3;
    /**
     * Package-private so other classes of this package can store the loaded ad; showAd reads it.
     */
    TTNativeExpressAd expressAd;

    Activity activity;
    private TTNativeExpressAd.AdInteractionListener interactionListener;
    /**
     * Also read by ExpressInteractionCallback2 for its per-position action events.
     */
    String posId;

    public ActivityInteractionAd(Activity activity) {
        this.activity = activity;
    }

    private void createListener() {
        interactionListener = new ExpressInteractionCallback2(this);
    }

    /**
     * Repeats the last loadAd with the stored codeId, extra and posId; if no load has passed the
     * empty check, codeId is null and loadAd returns after logging.
     */
    private void reloadAd() {
        loadAd(codeId, extra, posId);
    }

    /**
     * 展示广告
     */
    public boolean show() {

        return showAd(activity);
    }

    private String codeId;

    public void loadAd(String codeId, String extra, String posId) {
        if (TextUtils.isEmpty(codeId)) {
            GameLog.log("gamesdk_ExpressInterac", "loadInteraction codeId is empty");
            return;
        }
        GameLog.log("gamesdk_ExpressInterac", "loadInteraction ADId:" + codeId);

        // Defaults to 320 wide by 0 high, replaced by the AdConfig2 values when a config is
        // present.
        float expressViewHeight = 0;
        float expressViewWidth = 320;

        if (AdConfig2.getConfig() != null) {
            expressViewHeight = AdConfig2.getConfig().getExpress_height();
            expressViewWidth = AdConfig2.getConfig().getExpress_width();
        }
        // The slot is rebuilt only on the first load or for a different codeId; the adSlot null
        // check comes first because this.codeId stays null until the first load reaches the
        // assignment below.
        if (adSlot == null || !this.codeId.equals(codeId)) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .setImageAcceptedSize(640, 320)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        }
        // Stored after the slot check so the comparison above sees the previous id.
        this.codeId = codeId;
        this.extra = extra;
        this.posId = posId;
        // The native loader is created once and reused; if creation throws or yields null, the
        // failure is logged and reported and the load ends with no callback.
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                Log.e("gamesdk_ExpressInterac", "loadInteraction ", e);
                AdErrorReporter.report("createAdNative-模板插屏", 0, e.getMessage());
            }
            if (adNative == null) {
                return;
            }
        }
        adNative.loadInteractionExpressAd(adSlot, new ExpressLoadListener(this));
    }

    /**
     * The listener is created lazily and shared by every bound ad; the dislike setup here always
     * takes the SDK-callback branch.
     */
    final void bindAd(TTNativeExpressAd expressAd) {
        if (expressAd == null) {
            return;
        }
        if (interactionListener == null) {
            createListener();
        }
        setDislike(expressAd, false);
        expressAd.setExpressInteractionListener(interactionListener);

    }

    /**
     * When isNew is true, DislikeDialog2 is attached only if the ad has a non-empty filter word
     * list; when false, the SDK dislike callback is registered instead.
     */
    private void setDislike(TTNativeExpressAd expressAd, boolean isNew) {
        if (isNew) {
            DislikeInfo dislikeInfo = expressAd.getDislikeInfo();
            if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                DislikeDialog2 dislikeDialog = new DislikeDialog2(activity, dislikeInfo.getFilterWords());
                dislikeDialog.setOnFilterWordListener(new FilterWordClickListener(this));
                expressAd.setDislikeDialog(dislikeDialog);
            }
        } else {
            expressAd.setDislikeCallback(activity, new DislikeCallback2(this));
        }
    }

    @SuppressWarnings("SameParameterValue")
    final boolean showAd(Activity activity) {
        GameLog.log("gamesdk_ExpressInterac", "bindAd");
        if (expressAd == null) {
            state = 2;
            reloadAd();
            return false;
        }
        try {
            state = 1;
            expressAd.showInteractionExpressAd(activity);
            reloadAd();//预加载
            return true;
        } catch (Exception e) {
            Log.e("gamesdk_ExpressInterac", "context", e);
        }
        return false;
    }

    /**
     * Clears the Activity and the SDK handles; expressAd, adSlot and the stored ids are kept.
     */
    public void release() {
        activity = null;
        interactionListener = null;
        adNative = null;
    }

    /**
     * Sends one ad-action event with extra as both the first and sixth argument and codeId as the
     * ad id; callbacks pass 1 on show, 2 on click and 40 on render failure.
     */
    final void reportAction(byte actionType) {
        gamemoneysdk_sdk_ad_action adAction = new gamemoneysdk_sdk_ad_action();
        adAction.doReportEx(extra, codeId, "", actionType, "模板插屏", extra, "模板插屏", "穿山甲");
    }
}
