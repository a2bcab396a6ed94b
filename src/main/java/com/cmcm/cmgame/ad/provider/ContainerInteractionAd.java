/*
 * Shows an in-game interstitial native ad inside a caller-supplied container, and hides that
 * container when no ad is ready. setAdParams stores the position id, clears the queue and starts a
 * request through the TTAdSdk native API, handing results to a NativeAdLoadListener. showNextAd
 * takes the head of adList, fills the views and registers them for clicks, or requests more ads
 * when the queue is empty. tryShow makes the container visible only when hasAd is set, and dismiss
 * hides it again and advances to the next queued ad.
 */
package com.cmcm.cmgame.ad.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.ui.image.ImageLoader2;
import com.cmcm.cmgame.report.AdErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.DensityUtil;
import com.cmcm.cmgame.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏内插屏广告，没有可用广告时不展示
 */
public class ContainerInteractionAd {

    /**
     * Root layout that bindViews searches for the ad views; show and dismiss toggle its
     * visibility.
     */
    ViewGroup container;

    private TextView titleView;

    private TextView descriptionView;

    private Button downloadButton;

    private Button detailButton;

    private ImageView imageView;

    private ImageView iconView;

    private ImageView logoView;

    private String gameName;

    /**
     * Set to true only when showNextAd has bound an ad, and set back to false when the queue is
     * found empty; show relies on it to choose between visible and gone.
     */
    boolean hasAd = false;
    TTAdNative adNative;
    AdSlot adSlot;
    /**
     * Queue of loaded ads waiting to be shown; showNextAd always consumes index 0.
     */
    List<TTNativeAd> adList;
    TTAdNative.NativeAdListener adListener;
    String posId;
    /**
     * Reset to 0 after each request or display; nothing in this class increments it.
     */
    int retryCount = 0;
    String gameId;


    /**
     * Views are bound here, so the container must already hold the layout ids used in bindViews;
     * gameName is still null when the log line runs.
     */
    public ContainerInteractionAd(ViewGroup container) {
        this.container = container;
        GameLog.i("gamesdk_InterAD", "mGameName - " + gameName);
        adList = new ArrayList<>();
        // Must run before tryShow, because hasPriority only checks that this list is non-empty.
        initPriority();
        bindViews();
    }

    /**
     * priorityList is private and only initPriority adds to it, so after construction this returns
     * true.
     */
    private boolean hasPriority() {
        if (priorityList != null && !priorityList.isEmpty()) {
            return true;
        }
        return false;
    }

    private List<String> priorityList = new ArrayList<>();

    /**
     * Nulling adSlot forces loadAd to build a new slot with the current posId instead of reusing
     * the old one.
     */
    private void resetAndLoad(){
        adList.clear();
        adSlot = null;
        loadAd();
    }

    /**
     * An empty queue does not show anything: it marks hasAd false and requests more ads, reusing
     * the existing client, slot and listener when all three exist, and going through loadAd
     * otherwise (for example after release).
     */
    final void showNextAd(){
        try{
            if(adList == null || adList.size() <= 0){
                hasAd = false;
                if(adNative != null && adSlot != null && adListener != null){
                    adNative.loadNativeAd(adSlot,adListener);
                    retryCount = 0;
                }else{
                    loadAd();
                }
                return;
            }
            hasAd = true;
            TTNativeAd nextAd = adList.get(0);
            bindAdData(nextAd);
            registerAdView(nextAd);
            // Removed only after binding and registering, so each ad is displayed at most once.
            adList.remove(nextAd);
            retryCount = 0;
        }catch (Exception e){
            Log.e("gamesdk_InterAD","context",e);
        }
    }

    private void loadAd() {
        // With an empty position id no request is made; setAdParams is the only place in this
        // class that sets posId.
        if(posId.isEmpty()){
            return;
        }
        // The client and slot are built only when either is missing; if createAdNative throws, the
        // error is logged and reported, adNative stays null, the slot is still built, and the
        // request below is skipped.
        if(adNative == null || adSlot == null){
        try {
            TTAdManager manager = TTAdSdk.getAdManager();
            adNative = manager.createAdNative(AccountCallbackHolder.getContext());
        } catch (Exception e) {
            Log.e("gamesdk_InterAD", "context", e);
            AdErrorReporter.report("createAdNative-游戏内插屏", 0, e.getMessage());
        }
        // 创建广告请求参数AdSlot
            adSlot = new AdSlot.Builder()
                .setCodeId(posId) // 这里的codeId为广告位id
                .setSupportDeepLink(true)
                .setNativeAdType(2)
                .setImageAcceptedSize(720, 380)
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setAdCount(1) //请求广告数量
                .setUserID("user123")//用户id
                .build();
            GameLog.i("gamesdk_InterAD", "initAd mTTPosId: " + posId);
        }
        // A fresh listener is created on every call, and showNextAd later reuses it for repeat
        // requests.
        adListener = new NativeAdLoadListener(this);
        if(adNative != null){
            adNative.loadNativeAd(adSlot,adListener);
        }
        retryCount = 0;
    }

    /**
     * Adds "key_ad_tt" as the single default entry when the list is empty.
     */
    private void initPriority() {
        if (priorityList.isEmpty()) {
            priorityList.add("key_ad_tt");
            GameLog.i("gamesdk_InterAD", "initAdPriority default ad：key_ad_tt");
        }
    }

    /**
     * 按屏幕宽度计算广告图高度，并据此放置广告标识
     */
    private void adjustLayout() {
        int width = DeviceUtils.getWidth(AccountCallbackHolder.getContext());
        // Image height is 0.527 of the screen width, e.g. width 1080 gives (int) 569.16 = 569 px.
        final int height = (int) (width * 0.527);
        // The cast requires the ad views to sit inside a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imgParams.height = height;
        imageView.setLayoutParams(imgParams);
        // Places the logo 30 dp above the image's bottom edge, e.g. if dip2px returns 90 px,
        // topMargin is 569 - 90 = 479.
        int logoTopMargin = height - DensityUtil.dip2px(AccountCallbackHolder.getContext(), 30.0F);
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        logoParams.topMargin = logoTopMargin;
        logoView.setLayoutParams(logoParams);
    }

    private void bindViews() {
        imageView = container.findViewById(R.id.cmgame_sdk_image_view_ad);

        iconView = container.findViewById(R.id.cmgame_sdk_icon_ad);
        titleView = container.findViewById(R.id.cmgame_sdk_ad_title);
        descriptionView = container.findViewById(R.id.cmgame_sdk_text_ad);
        downloadButton = container.findViewById(R.id.cmgame_sdk_button_ad_download);
        detailButton = container.findViewById(R.id.cmgame_sdk_button_ad_detail);
        logoView = container.findViewById(R.id.cmgame_sdk_old_interaction_ad_logo);
        RelativeLayout closeAdBtn = container.findViewById(R.id.cmgame_sdk_close_button_area);
        closeAdBtn.setOnClickListener(new CloseButtonListener(this));
        // Runs after the lookups above because it reads imageView and logoView.
        adjustLayout();
    }

    private void bindAdData(TTNativeAd ad) {
        if (ad == null) {
            return;
        }
        try {
            GameLog.i("gamesdk_InterAD", "bindTouTiaoAd mTTPosId: " + posId);

            if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                ImageLoader2.load(AccountCallbackHolder.getContext(), ad.getIcon().getImageUrl(), iconView);
            }

            if (ad.getImageList() != null && ad.getImageList().size() > 0
                    && !TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
                ImageLoader2.load(AccountCallbackHolder.getContext(), ad.getImageList().get(0).getImageUrl(), imageView);
            }
            descriptionView.setText(ad.getDescription());
            titleView.setText(ad.getTitle());
            logoView.setImageBitmap(ad.getAdLogo());
            // 下载类广告显示下载按钮，其余显示详情按钮
            if (ad.getInteractionType() == 4) {
                downloadButton.setVisibility(View.VISIBLE);
                detailButton.setVisibility(View.GONE);
            } else {
                downloadButton.setVisibility(View.GONE);
                detailButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("gamesdk_InterAD", "context", e);
        }
    }

    /**
     * Public entry point that must be called before any ad can load; each call discards queued ads
     * and rebuilds the slot for the new position id.
     */
    public void setAdParams(String posId, String gameName, String gameId) {
        this.posId = posId;
        this.gameName = gameName;
        this.gameId = gameId;
        resetAndLoad();
    }

    /**
     * Cleared on every registration; this class never sets it to true.
     */
    boolean viewRegistered = false;
    private void registerAdView(TTNativeAd item){
        viewRegistered = false;
        // The same six views are passed as both the click views and the creative views of the
        // registration.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(imageView);
        clickViews.add(downloadButton);
        clickViews.add(detailButton);
        clickViews.add(iconView);
        clickViews.add(titleView);
        clickViews.add(descriptionView);
        item.registerViewForInteraction(container, clickViews, clickViews, new NativeAdInteractionListener(this));
    }

    /**
     * With no ad the container is set to GONE and action 4 is reported; the activity argument is
     * not read.
     */
    private boolean show(final Activity activity) {
        container.setVisibility(hasAd ? View.VISIBLE : View.GONE);
        if (!hasAd) {
            reportAction((byte) 4);
        }
        return hasAd;
    }

    final void reportAction(byte action) {
        reportActionWithMessage(action, "");
    }

    final void reportActionWithMessage(byte action, String message) {
        gamemoneysdk_sdk_ad_action reportHandler = new gamemoneysdk_sdk_ad_action();
        // gameName fills both the first and sixth arguments; the remaining labels are fixed
        // strings for this ad type and provider.
        reportHandler.doReportEx(gameName,
                posId,
                message,
                action,
                "游戏内插屏",
                gameName,
                "插屏", "穿山甲");
    }

    public boolean tryShow(Activity activity) {
        if (hasPriority()) {
            return show(activity);
        }
        return false;
    }

    /**
     * Only the request objects are dropped; queued ads stay in adList, and showNextAd with an
     * empty queue rebuilds the objects through loadAd.
     */
    public void release() {
        adSlot = null;
        adNative = null;
        adListener = null;
    }


    /**
     * Acts only when the container is visible; INVISIBLE keeps its layout space, and showNextAd
     * prepares the following ad so a later tryShow can display it.
     */
    public boolean dismiss() {
        if (container == null){
            return false;
        }
        if(container.getVisibility() == View.VISIBLE){
            container.setVisibility(View.INVISIBLE);
            showNextAd();
            return true;
        }
        return false;
    }
}
