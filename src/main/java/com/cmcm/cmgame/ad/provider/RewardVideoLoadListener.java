/*
 * Receives the outcome of GameAdController's reward video load. A loaded ad is added to
 * RewardAdCache and bound to the controller. A failure is logged, reported as action 21 and sent
 * to the error reporter, and may fall back to a full-screen video.
 */
package com.cmcm.cmgame.ad.provider;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.ad.manager.RewardAdCache;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.AdErrorReporter;
import com.cmcm.cmgame.utils.GameAdUtils;

class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {

    final GameAdController controller;

    RewardVideoLoadListener(GameAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(int code, String message) {
        GameLog.w("gamesdk_TTGameAd", "loadRewardAd onError code: " + code + " message: " + message);
        controller.reportAd((byte) 21);
        AdErrorReporter.reportError("onError-游戏激励视频", code, message);

        //加载失败则加载全屏视频广告
        try {
            // The fallback stays off unless the remote config sets replace_rewardvideo. Any
            // exception while reading that flag or starting the load is logged and swallowed, so
            // the error callback itself never throws.
            boolean replaceRewardvideo = GameAdUtils.getAdConfigValue("", "replace_rewardvideo", false, boolean.class);
            if (replaceRewardvideo) {
                controller.loadFullScreenAd();
            }
        } catch (Exception e) {
            GameLog.w("gamesdk_TTGameAd", "loadRewardAd onError exception: " + e.getMessage());
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        GameLog.d("gamesdk_TTGameAd", "loadRewardAd onRewardVideoAdLoad");
        RewardAdCache.getInstance().add(ttRewardVideoAd);
        controller.bindRewardVideoAd(ttRewardVideoAd);
    }

    @Override
    public void onRewardVideoCached() {
        GameLog.d("gamesdk_TTGameAd", "loadRewardAd onRewardVideoCached");
    }
}
