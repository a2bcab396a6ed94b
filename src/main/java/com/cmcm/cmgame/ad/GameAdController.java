/*
 * Picks between two ad providers for a game screen: a provider-package GameAdController that every
 * successful initAd creates, and an IGameAd built by reflection only when ConfigUtils enables it.
 * initAd stores the game id and name and reads a percentage for each of reward, banner and
 * interstitial ads. Each load and show call then uses that percentage to decide which provider is
 * tried first and whether the other is tried as a backup. Banner and interstitial calls are
 * skipped for VIP members, and interstitial shows are also gated by GameAdUtils.shouldShowAd.
 * destroy releases both providers and sets a flag that the reward-ad calls check.
 */
package com.cmcm.cmgame.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.AdConfig2;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.membership.MembershipManager;
import com.cmcm.cmgame.membership.bean.MemberInfoRes;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.ConfigUtils;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.cmcm.cmgame.utils.RandomUtils;

/**
 * 游戏广告控制器，使用前需要调用{@link #initAd(Activity, GameInfo, ViewGroup, ViewGroup)}进行初始化
 */
public class GameAdController {

    /**
     * Created on every successful initAd; it is used alone when the percentage is zero or below or
     * when gameAd is absent.
     */
    private com.cmcm.cmgame.ad.provider.GameAdController fallbackAd;
    /**
     * Stays null unless ConfigUtils enables it and reflective construction succeeds; each method
     * that uses it checks for null first.
     */
    private IGameAd gameAd;

    private String gameName;
    private String gameId;
    /**
     * Both delays go with the game id to GameAdUtils.shouldShowAd to gate interstitial shows; they
     * are read from per-game config with defaults 2 and 1.
     */
    private int firstInteractionDelay;
    private int dailyDelay;
    /**
     * Percentages set in initAd: at 100 or more only gameAd is used, at 0 or below only
     * fallbackAd, and in between a random draw picks which provider goes first.
     */
    private int rewardAdProbability;// 激励广告概率
    private int bannerAdProbability;// banner 广告概率
    private int interAdProbability;// 插屏广告概率
    /**
     * Set by destroy and cleared by initAd; only loadRewardAd and showRewardAd check it, and the
     * other calls rely on both providers being null after destroy.
     */
    private boolean destroyed = false;
    /**
     * When MembershipManager returns no member info, the user counts as not VIP, so ads are still
     * shown.
     */
    private boolean isNotVip() {
        MemberInfoRes memberInfo = MembershipManager.getMemberInfo();
        return memberInfo == null || !memberInfo.isVip();
    }
    public GameAdController() {
    }

    /**
     * 展示横幅
     */
    public void showBannerAd() {
        // VIP members get no banner ad.
        if (!isNotVip()) {
            GameLog.log("gamesdk_GameAd", "loadRewardAd vip state");
            return;
        }
        if ((fallbackAd == null) && (gameAd == null)) {
            GameLog.log("gamesdk_GameAd", "showBannerAd GameAd is null");
            return;
        }
        // Example with bannerAdProbability 30: a draw of 45 is at least 30, so fallbackAd is tried
        // first and gameAd only if that fails; a draw of 10 is below 30, so gameAd goes first.
        if (bannerAdProbability > 0 && gameAd != null) {
            // At 100 or more gameAd alone is asked and its result is not checked, so fallbackAd is
            // not tried.
            if (bannerAdProbability >= 100) {
                gameAd.showBannerAd();
                return;
            }
            int randValue = RandomUtils.nextInt(100);
            GameLog.log("gamesdk_GameAd", "randValue: " + randValue);
            if (randValue >= bannerAdProbability) {
                if (fallbackAd != null && fallbackAd.showBannerAd()) {
                    return;
                }
                gameAd.showBannerAd();
            } else {
                if (!gameAd.showBannerAd()) {
                    if (fallbackAd != null) {
                        fallbackAd.showBannerAd();
                    }
                }
            }
        } else {
            // When the percentage is 0 or below, or there is no gameAd, only fallbackAd can show.
            if (fallbackAd != null) {
                fallbackAd.showBannerAd();
            }
        }
    }


    /**
     * 展示插屏广告
     */
    public void showInteractionAd() {
        if (!isNotVip()) {
            GameLog.log("gamesdk_GameAd", "loadRewardAd vip state");
            return;
        }

        // This runs before the provider checks, so an interstitial blocked by the delays never
        // reaches either provider.
        boolean shouldShowAd = GameAdUtils.shouldShowAd(this.gameId, firstInteractionDelay, dailyDelay);
        if (!shouldShowAd) {
            return;
        }
        if ((fallbackAd == null) && (gameAd == null)) {
            GameLog.log("gamesdk_GameAd", "showInteractionAd GameAd is null");
            return;
        }
        // Uses the same percentage split as showBannerAd, here with interAdProbability.
        if (interAdProbability > 0 && gameAd != null) {
            if (interAdProbability >= 100) {
                gameAd.showInteractionAd();
                return;
            }
            int randValue = RandomUtils.nextInt(100);
            GameLog.log("gamesdk_GameAd", "showInteractionAd randValue: " + randValue);
            if (randValue >= interAdProbability) {
                if (fallbackAd != null && fallbackAd.showInteractionAd()) {
                    return;
                }
                gameAd.showInteractionAd();
            } else {
                if (!gameAd.showInteractionAd()) {
                    if (fallbackAd != null) {
                        fallbackAd.showInteractionAd();
                    }
                }
            }
        } else {
            if (fallbackAd != null) {
                fallbackAd.showInteractionAd();
            }
        }
    }

    /**
     * 初始化广告信息
     *
     * @param activity 传入上下文信息
     * @param gameInfo 游戏信息
     * @param interactionAdContainer 插屏广告容器
     * @param bannerAdContainer 横幅广告容器
     */
    public void initAd(
            Activity activity,
            GameInfo gameInfo,
            ViewGroup interactionAdContainer,
            ViewGroup bannerAdContainer) {
        // A game info is accepted if it has an id or a name; with neither, init is reported as
        // failed and the fields keep their old values.
        if (gameInfo == null || (TextUtils.isEmpty(gameInfo.getGameId()) && TextUtils.isEmpty(gameInfo.getName()))) {
            GameLog.log("gamesdk_GameAd", "initAd fail and gameInfo is null");
            // 广告初始化失败错误处理
            reportAdEvent((byte) 44);
            return;
        }
        gameId = gameInfo.getGameId();
        gameName = gameInfo.getName();
        firstInteractionDelay = GameAdUtils.getAdConfigValue(gameId, "firstinteractiondelay", 2, int.class);
        dailyDelay = GameAdUtils.getAdConfigValue(gameId, "dailydelay", 1, int.class);
        rewardAdProbability = AdConfig2.getRewardAdProbability();
        // A negative value from AdConfig2 makes the code read the percentage from the ad config
        // instead, with defaults of 0 for reward, 100 for banner and 20 for interstitial ads.
        if (rewardAdProbability < 0) {
            rewardAdProbability = GameAdUtils.getAdConfigValue("", "rv_ad_p", 0, Integer.class);
        }
        bannerAdProbability = AdConfig2.getBannerAdProbability();
        if (bannerAdProbability < 0) {
            bannerAdProbability = GameAdUtils.getAdConfigValue("", "bn_ad_p", 100, Integer.class);
        }
        interAdProbability = AdConfig2.getInterAdProbability();
        if (interAdProbability < 0) {
            interAdProbability = GameAdUtils.getAdConfigValue("", "exi_ad_p", 20, Integer.class);
        }
        GameLog.log("gamesdk_GameAd", "initAd mRewardAdProbability: " + rewardAdProbability +
                    " mBannerAdProbability: " + bannerAdProbability +
                    " mInterAdProbability: " + interAdProbability);
        // The provider takes the banner container before the interstitial container, the reverse
        // of initAd's parameter order.
        fallbackAd = new com.cmcm.cmgame.ad.provider.GameAdController(activity, gameInfo, bannerAdContainer, interactionAdContainer);
        // The optional provider is looked up by class name and built with its no-argument
        // constructor; any exception is logged and gameAd is not assigned.
        if (ConfigUtils.isGdtAdEnabled()) {
            try {
                gameAd = (IGameAd) Class.forName("com.cmgame.gdtfit.GDTGameAd").getConstructor().newInstance();
            } catch (Exception e) {
                Log.e("TAG", "context", e);
            }
        }
        // gameAd receives the containers in initAd's own order.
        if (gameAd != null) {
            gameAd.initAd(activity, gameInfo, interactionAdContainer, bannerAdContainer);
        } else {
            GameLog.log("gamesdk_GameAd", "initAd and gdtGameAd is null");
        }
        // Clearing the flag lets reward ads load and show again after an earlier destroy.
        destroyed = false;
    }

    /**
     * Only fallbackAd's banner state is reported; gameAd is not consulted.
     */
    public boolean isBannerShowing() {
        return fallbackAd != null && fallbackAd.isBannerShowing();
    }

    /**
     * Both providers are hidden, whichever one showed the banner.
     */
    public void hideBannerAd() {
        if (fallbackAd != null) {
            fallbackAd.hideBannerAd();
        }

        if (gameAd != null) {
            gameAd.hideBannerAd();
        }
    }

    public void loadBannerAd() {
        if (!isNotVip()) {
            GameLog.log("gamesdk_GameAd", "loadRewardAd vip state");
            return;
        }
        if ((fallbackAd == null) && (gameAd == null)) {
            GameLog.log("gamesdk_GameAd", "loadBannerAd GameAd is null");
            return;
        }
        // Loading follows the same split without a draw: at 100 or more only gameAd loads, from 1
        // to 99 both load so either can serve the later show, and otherwise only fallbackAd loads.
        if (bannerAdProbability > 0 && gameAd != null) {
            if (bannerAdProbability >= 100) {
                gameAd.loadBannerAd();
                return;
            }
            if (fallbackAd != null) {
                fallbackAd.loadBannerAd();
            }
            gameAd.loadBannerAd();
        } else {
            if (fallbackAd != null) {
                fallbackAd.loadBannerAd();
            }
        }
    }

    public void loadInteractionAd() {
        if (!isNotVip()) {
            GameLog.log("gamesdk_GameAd", "loadRewardAd vip state");
            return;
        }
        if ((fallbackAd == null) && (gameAd == null)) {
            GameLog.log("gamesdk_GameAd", "loadInteractionAd GameAd is null");
            return;
        }
        // Same rule as loadBannerAd, using interAdProbability; on the provider the method is named
        // loadInterstitialAd.
        if (interAdProbability > 0 && gameAd != null) {
            if (interAdProbability >= 100) {
                gameAd.loadInteractionAd();
                return;
            }
            if (fallbackAd != null) {
                fallbackAd.loadInterstitialAd();
            }
            gameAd.loadInteractionAd();
        } else {
            if (fallbackAd != null) {
                fallbackAd.loadInterstitialAd();
            }
        }
    }

    /**
     * 加载激励广告
     */
    public void loadRewardAd() {
        // Unlike banners and interstitials, reward ads are not gated on VIP status; after destroy
        // the attempt is reported and dropped.
        if (destroyed) {
            reportAdEvent((byte) 45);
            return;
        }
        if ((fallbackAd == null) && (gameAd == null)) {
            GameLog.log("gamesdk_GameAd", "loadRewardAd GameAd is null");
            // 广告初始化失败错误处理
            reportAdEvent((byte) 42);
            return;
        }
        if (rewardAdProbability > 0 && gameAd != null) {
            if (rewardAdProbability >= 100) {
                gameAd.loadRewardAd();
                return;
            }
            if (fallbackAd != null) {
                fallbackAd.loadRewardAd();
            }
            gameAd.loadRewardAd();
        } else {
            if (fallbackAd != null) {
                fallbackAd.loadRewardAd();
            }
        }
    }

    /**
     * Reports carry the gameName stored by initAd and fixed labels; only the event code changes
     * between calls.
     */
    private void reportAdEvent(byte event) {
        (new gamemoneysdk_sdk_ad_action()).doReportEx(gameName, "", "", 
        event, "游戏激励视频", gameName, "激励视频", "穿山甲");
    }

    /**
     * 激励视频广告展示，会对没有激活广告引起的异常进行上报
     *
     * @param rewardAdListener 展示广告的回调接口
     * @return 广告是否展示成功
     */
    public boolean showRewardAd(RewardAdListener rewardAdListener) {
        // The show attempt is reported before any check, so it is counted even when the controller
        // is destroyed or never initialised.
        reportAdEvent((byte) 3);
        if (destroyed) {
            reportAdEvent((byte) 46);
            return false;
        }
        if ((fallbackAd == null) && (gameAd == null)) {
            GameLog.log("gamesdk_GameAd", "showRewardAd GameAd is null");
            // 广告展示失败错误处理
            reportAdEvent((byte) 43);
            return false;
        }
        // Returns true as soon as one provider shows; e.g. with rewardAdProbability 40, a draw of
        // 70 tries fallbackAd and then gameAd, while a draw of 20 tries gameAd and then
        // fallbackAd.
        if (rewardAdProbability > 0 && gameAd != null) {
            if (rewardAdProbability >= 100) {
                return gameAd.showRewardAd(rewardAdListener);
            }
            int randValue = RandomUtils.nextInt(100);
            GameLog.log("gamesdk_GameAd", "randValue: " + randValue);
            if (randValue >= rewardAdProbability) {
                if (fallbackAd != null && fallbackAd.showRewardAd(rewardAdListener)) {
                    return true;
                } else {
                    return gameAd.showRewardAd(rewardAdListener);
                }
            } else {
                if (!gameAd.showRewardAd(rewardAdListener)) {
                    if (fallbackAd != null && fallbackAd.showRewardAd(rewardAdListener)) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
            // Reached only when the draw put gameAd first and neither provider showed.
            return false;
        } else {
            if (fallbackAd != null) {
                return fallbackAd.showRewardAd(rewardAdListener);
            }
            return false;
        }

    }


    /**
     * 在业务的onDestroy方法中添加代码调用
     */
    public void destroy() {
        // Providers are released and set to null so the non-reward calls stop at their null
        // checks; the flag covers the reward calls, which also report the attempt.
        if (fallbackAd != null) {
            fallbackAd.release();
            fallbackAd = null;
        }
        if (gameAd != null) {
            gameAd.destroyAd();
            gameAd = null;
        }
        destroyed = true;
    }

}
