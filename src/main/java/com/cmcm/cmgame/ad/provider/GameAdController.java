/*
 * Drives all ads shown during one game: reward video, full-screen, interstitial and banner.
 * Construction picks ad ids from the game's H5 extension with AdConfig2 defaults as fallback,
 * reads per-game switches, and creates the SDK loader. Show methods only succeed after the
 * matching load has produced an ad; when nothing is ready they start a load and return false, so
 * callers normally load early and show later. Nearly every entry point first checks that the
 * activity is still alive, and release drops the activity and every sub-ad, after which those
 * guarded calls return early.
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
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.activity.NativeBannerAd;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.ad.manager.RewardAdCache;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.AdConfig2;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.AdErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.cmcm.cmgame.utils.RandomUtils;
import com.cmcm.cmgame.utils.X5Helper;

public class GameAdController {

    private String gameId;
    private String gameName;
    Activity activity;
    /**
     * Full-screen ad id; an empty value makes loadFullScreenAd return without loading.
     */
    private String fullScreenAdId;

    //激励视频ID
    String rewardVideoId;

    private String interactionAdId;
    /**
     * Percentage share of interstitial shows that try the real interaction ad first; 100 or more
     * means only interaction ads, 0 or less means only full-screen ads.
     */
    private int interactionProbability;
    private TTAdNative adNative;
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    private FullScreenAd fullScreenAd;
    private ActivityInteractionAd activityInteractionAd;
    private ContainerInteractionAd containerInteractionAd;
    private ExpressBannerAd expressBannerAd;
    private NativeBannerAd nativeBannerAd;

    /**
     * Native banners are used only when this equals 1.
     */
    private int showNativeBanner; // Native Ad UI
    /**
     * Equals 1 to enable express banners; isX5ShowAd can enable them regardless.
     */
    private int showExpressBanner; // Express Ad

    /**
     * True only when X5 initialised and the per-game "isx5showad" switch is on; selects the
     * activity-based interaction ad and forces express banners.
     */
    private boolean isX5ShowAd = false;

    private ViewGroup bannerContainer;
    private ViewGroup interactionContainer;
    /**
     * Set by bindRewardVideoAd; null means no reward video is ready and showRewardAd falls back.
     */
    TTRewardVideoAd rewardVideoAd;
    RewardAdListener rewardAdListener;

    public GameAdController(Activity context,
                            GameInfo gameInfo,
                            ViewGroup bannerContainer,
                            ViewGroup interactionContainer){

        initAd(context, gameInfo, bannerContainer, interactionContainer);
    }

    private void initAd(Activity context,
                        GameInfo gameInfo,
                        ViewGroup bannerContainer,
                        ViewGroup interactionContainer){

        this.activity = context;
        // A null GameInfo leaves name and id null, and readAdIds then uses only default ids.
        gameName = gameInfo != null ? gameInfo.getName() : null;
        gameId = gameInfo != null ? gameInfo.getGameId() : null;

        readAdIds(gameInfo);

        // 更新横幅和插屏广告容器
        this.bannerContainer = bannerContainer;
        this.interactionContainer = interactionContainer;

        // Ids and containers are stored before this check, but a dead activity skips config reads
        // and loader creation, leaving adNative null so loadRewardAd later returns early.
        if(this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()){
            GameLog.error("gamesdk_TTGameAd", "initAd error activity is null");
            return;
        }

        interactionProbability = GameAdUtils.getAdConfigValue(gameId,
                "interaction_ad_probability", 0, int.class);
        showNativeBanner = GameAdUtils.getAdConfigValue(gameId, "show_native_banner", 1, int.class); // Native Ad UI
        showExpressBanner = GameAdUtils.getAdConfigValue(gameId, "show_express_banner", 1, int.class); // Express Ad

        // Both conditions must hold; if X5 did not initialise, the config value is irrelevant.
        isX5ShowAd = X5Helper.getMX5InitSuccess() && GameAdUtils.getAdConfigValue(gameId,
                "isx5showad", true, boolean.class);

        GameLog.error("gamesdk_TTGameAd", "initAd gameId: " + gameId + " mInteractionAdProbability: " + interactionProbability + " mShowNativeBanner: " + showNativeBanner + " mShowExpressBanner: " + showExpressBanner
                + " mIsX5ShowAD：" + isX5ShowAd);

        // A failure here is reported and leaves adNative null; loadRewardAd then logs and returns
        // without loading.
        try{
            adNative = TTAdSdk.getAdManager().createAdNative(this.activity);
        }catch (Exception e){
            Log.e("TAG", "context", e);
            AdErrorReporter.reportError("createAdNative-游戏激励视频", 0, e.getMessage());
        }

        if(TextUtils.isEmpty(rewardVideoId)){
            rewardVideoId = AdConfig2.getDefaultRewardVideoId();
        }

        // The reward listener exists only when an id is available; bindRewardVideoAd passes
        // whatever this holds, including null.
        if(!TextUtils.isEmpty(rewardVideoId) && rewardInteractionListener == null){
            rewardInteractionListener = new RewardInteractionCallback(this);
        }

    }

    /**
     * Each id follows the same rule: the H5 extension value if non-empty, otherwise the AdConfig2
     * default. Example: an extension with an empty full-video id but a set reward id yields that
     * reward id and the default full-screen id.
     */
    private void readAdIds(GameInfo gameInfo){

        if(gameInfo == null){
            rewardVideoId = AdConfig2.getDefaultRewardVideoId();
            fullScreenAdId = AdConfig2.getDefaultFullScreenAdId();
            interactionAdId = AdConfig2.getDefaultInteractionAdId();
            return;
        }

        String id = gameInfo.getH5Extend() != null ? gameInfo.getH5Extend().getRewardVideoID() : null;
        if(TextUtils.isEmpty(id)){
            id = AdConfig2.getDefaultRewardVideoId();
        }
        rewardVideoId = id;

        id = gameInfo.getH5Extend() != null ? gameInfo.getH5Extend().getFullVideoID() : null;
        if(TextUtils.isEmpty(id)){
            id = AdConfig2.getDefaultFullScreenAdId();
        }
        fullScreenAdId = id;

        id = gameInfo.getH5Extend() != null ? gameInfo.getH5Extend().getExpressInteractionID() : null;
        if(TextUtils.isEmpty(id)){
            id = AdConfig2.getDefaultInteractionAdId();
        }
        interactionAdId = id;
    }

    /**
     * Loads a reward video asynchronously, or binds a cached one immediately; an empty id reports
     * action 28 instead of loading.
     */
    public void loadRewardAd(){

        if(this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()){
            GameLog.error("gamesdk_TTGameAd", "loadRewardAd activity destroyed");
            return;
        }

        GameLog.info("gamesdk_TTGameAd", "loadRewardAd mRewardVideoADId: " + rewardVideoId);

        if(TextUtils.isEmpty(rewardVideoId)){
            reportAd((byte) 28);
            return;
        }

        // A cached ad short-circuits the network request and becomes the current reward ad at
        // once.
        TTRewardVideoAd peekAd = RewardAdCache.getInstance().peek();
        if(peekAd != null){
            GameLog.info("gamesdk_TTGameAd", "loadRewardAd peek return");
            bindRewardVideoAd(peekAd);
            return;
        }

        GameLog.info("gamesdk_TTGameAd", "loadRewardAd init ad slot and mRewardVideoADId: " + rewardVideoId);

        // Reward is fixed at amount 1 with portrait orientation value 1; user id and extra data
        // are sent empty.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(rewardVideoId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("增加玩游戏次数") //奖励的名称
                .setRewardAmount(1) //奖励的数量
                .setUserID("")//用户id
                .setMediaExtra("") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .setExpressViewAcceptedSize(500, 500)
                .build();

        // The slot is built before this check, so a missing loader simply discards it and no load
        // happens.
        if(adNative == null){
            GameLog.warn("gamesdk_TTGameAd", "loadRewardAd init mTTAdNative is null");
           return;
        }
        adNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(this));
    }

    final void bindRewardVideoAd(TTRewardVideoAd ad){
        this.rewardVideoAd = ad;
        rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
    }

    /**
     * Stores the listener for the reward callbacks and tags it with the ad channel before deciding
     * what to show.
     */
    public boolean showRewardAd(RewardAdListener rewardAdListener) {

        if(this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()){
            GameLog.error("gamesdk_TTGameAd", "showTTRewardAd activity destroyed");
            return false;
        }

        this.rewardAdListener = rewardAdListener;
        if(rewardAdListener != null)
            rewardAdListener.setAdChannel("穿山甲");

        // With no reward ad ready: optionally shows a full-screen ad as replacement when the
        // global "replace_rewardvideo" switch is on, reports action 4, starts a new load and
        // returns whether the replacement showed.
        if (rewardVideoAd == null) {
            boolean needShowFullScreenAd = GameAdUtils.getAdConfigValue("",
                    "replace_rewardvideo", false, boolean.class);
            boolean showFullScreenAdRes = false;
            if (needShowFullScreenAd) {
                showFullScreenAdRes = showFullScreenAd(true, new ReplaceAdListener(this));
            }
            GameLog.error("gamesdk_TTGameAd", "showTTRewardAd replaceRewardADSwitch: " + needShowFullScreenAd + " showFullScreenAdRes: " + showFullScreenAdRes);
            reportAd((byte) 4);
            loadRewardAd();
            return showFullScreenAdRes;
        }

        // The bound ad stays in rewardVideoAd after this call; it is replaced only when the next
        // bind happens.
        rewardVideoAd.showRewardVideoAd(activity);
        return true;
    }

    /**
     * Always reports against the reward video id, whatever ad actually triggered the report.
     */
    final void reportAd(byte action){
        gamemoneysdk_sdk_ad_action ad = new gamemoneysdk_sdk_ad_action();
        ad.doReportEx(gameName, rewardVideoId, "", action, "游戏激励视频",
                gameName, "激励视频", "穿山甲");
    }

    /**
     * One FullScreenAd instance is created on first use and reused for every later load.
     */
    final void loadFullScreenAd(){

        if(this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()){
            GameLog.error("gamesdk_TTGameAd", "loadFullScreenAD activity destroyed");
            return;
        }

        if(TextUtils.isEmpty(fullScreenAdId)){
            GameLog.error("gamesdk_TTGameAd", "loadFullScreenAD fullScreenAdID is null");
            return;
        }

        if(fullScreenAd == null)
            fullScreenAd = new FullScreenAd(this.activity);

        fullScreenAd.loadAd(fullScreenAdId, gameId, gameName);
    }

    /**
     * Loads match the split used by showInteractionAd: only the interaction ad at 100 or more,
     * only full-screen at 0 or less, otherwise both so either path has an ad ready.
     */
    public void loadInterstitialAd(){

        if(interactionProbability >= 100){
            loadInteractionAd();
        }else if(interactionProbability <= 0){
            loadFullScreenAd();
        }else{
            loadInteractionAd();
            loadFullScreenAd();
        }
    }

    // interstitial ads
    public boolean showInteractionAd(){

        // Mixed case example with probability 30: a draw of 25 tries the interaction ad first and
        // falls back to full-screen; a draw of 70 tries full-screen first and falls back to
        // interaction.
        if(interactionProbability >= 100){
            return showRealInteractionAd();
        }else if(interactionProbability <= 0){
            return tryShowFullScreenAd();
        }else{
            int random = RandomUtils.nextInt(100);
            if (random <= interactionProbability) {
                if(!showRealInteractionAd()){
                    //fail to show, try show full screen
                    return tryShowFullScreenAd();
                }
                return true;
            }else{
                if(!tryShowFullScreenAd()){
                    //fail to show, try show real interaction
                   return showRealInteractionAd();
                }
                return true;
            }
        }
    }

    /**
     * Returns true once a load has been started, not when an ad has arrived; exceptions from
     * setAdParams are only logged and still return true.
     */
    private boolean loadInteractionAd(){

        GameLog.info("gamesdk_TTGameAd", "loadInteractionAd");

        if(this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()){
            GameLog.error("gamesdk_TTGameAd", "loadRealInteractionAd activity destroyed");
            return false;
        }

        // The activity-based ad uses the per-game interaction id; the container fallback below
        // uses the global AdConfig2 interaction id instead.
        if (!TextUtils.isEmpty(interactionAdId) && isX5ShowAd) {

            if (activityInteractionAd == null) {
                activityInteractionAd = new ActivityInteractionAd(activity);
            }
            activityInteractionAd.loadAd(interactionAdId, gameName, gameId);

        } else {
            if (interactionContainer == null) {
                GameLog.error("gamesdk_TTGameAd", "loadInteractionAd error mInteractionAdContainer is null");
                return false;
            }

            String adId = AdConfig2.getInteractionAdId();
            if (TextUtils.isEmpty(adId)) {
                return false;
            }

            if (containerInteractionAd == null) {
                // The container variant is bound to interactionContainer at creation; later
                // container changes are not picked up.
                containerInteractionAd = new ContainerInteractionAd(interactionContainer);
            }
            try {
                containerInteractionAd.setAdParams(adId, gameName, gameId);
            } catch (Exception e) {
                Log.e("TAG", "context", e);
            }
        }
        return true;
    }

    private boolean tryShowFullScreenAd(){
        return showFullScreenAd(false, null);
    }

    /**
     * The activity-based ad wins when both exist; its show result is not checked, so this returns
     * true whenever that object exists.
     */
    private boolean showRealInteractionAd(){
        if(this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()){
            GameLog.error("gamesdk_TTGameAd", "showRealInteractionAd activity destroyed");
            return false;
        }

        if (activityInteractionAd != null) {
            activityInteractionAd.show();
            return true;
        } else if (containerInteractionAd != null) {
            return containerInteractionAd.tryShow(activity);
        } else {
            GameLog.error("gamesdk_TTGameAd", "showTrulyInteractionAd fail to reload InteractionAd");
            // With neither variant created yet, a load is started so a later call can succeed.
            loadInteractionAd();
            return false;
        }
    }

    /**
     * Only the container-based ad reports readiness; with only the activity-based ad this returns
     * false.
     */
    public boolean isInteractionAdReady() {
        if(containerInteractionAd != null) {
            return containerInteractionAd.hasAd;
        }
        return false;
    }

    /** A banner shows while its container is visible and holds the ad's view. */
    public boolean isBannerShowing() {
        // Visibility alone is not enough: hide leaves the container's children in place, and a
        // visible empty container counts as not showing.
        return bannerContainer != null && bannerContainer.getVisibility() == View.VISIBLE
                && bannerContainer.getChildCount() > 0;
    }

    /**
     * Once an express banner object exists, the native banner is never shown by this method, even
     * if the express show fails.
     */
    public boolean showBannerAd(){
        if(this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()){
            GameLog.error("gamesdk_TTGameAd", "showBannerAd activity destroyed");
            return false;
        }

        // 优先显示Express样式广告
        if (expressBannerAd != null) {
            return expressBannerAd.show();
        }
        // banner 备用，没有Express banner的时候显示
        if (nativeBannerAd != null) {
            return nativeBannerAd.show();
        }
        loadBannerAd();
        return false;
    }

    public void loadBannerAd(){

        if(this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()){
            GameLog.error("gamesdk_TTGameAd", "loadBannerAd activity destroyed");
            return ;
        }

        String expressBannerAdId = AdConfig2.getExpressBannerAdId();
        // Show banner Ad
        if (!TextUtils.isEmpty(expressBannerAdId) && (showExpressBanner == 1 || isX5ShowAd)) {
            if (expressBannerAd == null) {
                expressBannerAd = new ExpressBannerAd(activity);
                // The container is attached only at creation, so later bannerContainer values do
                // not reach an existing banner.
                expressBannerAd.setContainer(bannerContainer);
            }
            expressBannerAd.loadAd(expressBannerAdId, gameName, gameId);
            return;
        }

        String bannerAdId = AdConfig2.getNativeBannerAdId();
        if (!TextUtils.isEmpty(bannerAdId) && showNativeBanner == 1) {
            if (nativeBannerAd == null) {
                nativeBannerAd = new NativeBannerAd();
                nativeBannerAd.setContainer(bannerContainer);
            }
            nativeBannerAd.loadAd(bannerAdId, gameName, gameId);
        }
    }

    /**
     * Hides only the first banner object that exists, express before native; with neither, the
     * container itself is hidden.
     */
    public void hideBannerAd() {

        if(this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()){
            GameLog.error("gamesdk_TTGameAd", "hideBannerAd activity destroyed");
            return ;
        }

        if (expressBannerAd != null) {
            expressBannerAd.hide();
            return;
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.hide();
            return;
        }
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * isReplaceAd and the listener are passed through to FullScreenAd unchanged; with no instance
     * yet, a load is started and false returned.
     */
    private boolean showFullScreenAd(boolean isReplaceAd, RewardAdListener rewardAdListener){

        if(this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()){
            GameLog.error("gamesdk_TTGameAd", "showFullScreenAD activity destroyed");
            return false;
        }

        if (fullScreenAd != null) {
            boolean suc = fullScreenAd.showAd(isReplaceAd, rewardAdListener);
            GameLog.error("gamesdk_TTGameAd", "showFullScreenAD showRes: " + suc);
            return suc;
        }

        GameLog.error("gamesdk_TTGameAd", "showFullScreenAD fail to reload fullScreeAd");
        loadFullScreenAd();
        return false;
    }

    /**
     * Every sub-ad is released and cleared, and the reward ad's listener is detached first so it
     * no longer calls back into this controller.
     */
    public void release(){
        activity = null;
        adNative = null;
        rewardInteractionListener = null;

        if(rewardVideoAd != null) {
            rewardVideoAd.setRewardAdInteractionListener(null);
            rewardVideoAd = null;
        }

        if(fullScreenAd != null){
            fullScreenAd.release();
            fullScreenAd = null;
        }

        if(expressBannerAd != null){
            expressBannerAd.release();
            expressBannerAd = null;
        }

        if(activityInteractionAd != null){
            activityInteractionAd.release();
            activityInteractionAd = null;
        }

        if(nativeBannerAd != null){
            nativeBannerAd.release();
            nativeBannerAd = null;
        }

        if(containerInteractionAd != null){
            containerInteractionAd.release();
            containerInteractionAd = null;
        }
    }
}
