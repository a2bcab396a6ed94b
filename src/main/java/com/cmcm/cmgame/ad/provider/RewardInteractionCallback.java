/*
 * Tracks one reward video's playback for GameAdController, turning each SDK event into an ad
 * action report and a call on the controller's optional reward listener. rewarded and clicked are
 * reset on each show. rewarded is set by reward verification or video completion and decides on
 * close whether completion is still signalled; clicked limits one report to the first click. On
 * close the callback detaches from the ad, clears the controller's ad and starts loading the next
 * one.
 */
package com.cmcm.cmgame.ad.provider;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.ad.manager.RewardAdCache;
import com.cmcm.cmgame.common.log.GameLog;

class RewardInteractionCallback implements TTRewardVideoAd.RewardAdInteractionListener {

    final GameAdController controller;
    boolean rewarded;                               // 奖励有效
    boolean clicked;                                // 视频点击

    RewardInteractionCallback(GameAdController controller) {
        this.controller = controller;
        rewarded = false;
        clicked = false;
    }

    @Override
    public void onAdClose() {
        boolean clearTTRewardFlag = false;
        // The flag is read only when the controller's activity is an H5GameActivity; any other
        // activity leaves it false.
        if (controller.activity instanceof H5GameActivity) {
            clearTTRewardFlag = ((H5GameActivity) controller.activity).getClearTTRewardFlag();
        }
        GameLog.d("gamesdk_TTGameAd", "rewardVideoAd onAdClose clearTTRewardFlag: " + clearTTRewardFlag);
        // With the flag set, the close is reported as action 29, only onAdClose is passed on, and
        // the flag is reset for the next ad.
        if (clearTTRewardFlag) {
            ((H5GameActivity) controller.activity).setClearTTRewardFlag(false);
            controller.reportAd((byte) 29);
            if (controller.rewardAdListener != null) {
                controller.rewardAdListener.onAdClose();
            }
        } else {
            controller.reportAd((byte) 20);
            if (controller.rewardAdListener != null) {
                controller.rewardAdListener.onAdClose();
            }
            // If neither onRewardVerify nor onVideoComplete ran, action 27 is reported and
            // onAdPlayComplete is still called, so a close without them also signals completion.
            if (!rewarded) {
                controller.reportAd((byte) 27);
                if (controller.rewardAdListener != null) {
                    controller.rewardAdListener.onAdPlayComplete();
                }
            }
        }

        // Detaching the listener before dropping the reference stops further events from reaching
        // this callback; loadRewardAd then fetches the next ad.
        if (controller.rewardVideoAd != null) {
            controller.rewardVideoAd.setRewardAdInteractionListener(null);
            controller.rewardVideoAd = null;
        }
        controller.loadRewardAd();
    }

    @Override
    public void onAdShow() {
        rewarded = false;
        clicked = false;
        GameLog.d("gamesdk_TTGameAd", "rewardVideoAd show mRewardVideoADId: " + controller.rewardVideoId);
        controller.reportAd((byte) 1);
        if (controller.rewardAdListener != null) {
            controller.rewardAdListener.onAdShow();
        }
        // The shown ad is removed from RewardAdCache as soon as it appears.
        RewardAdCache.getInstance().remove(controller.rewardVideoAd);
    }

    @Override
    public void onAdVideoBarClick() {
        GameLog.d("gamesdk_TTGameAd", "rewardVideoAd onAdVideoBarClick");

        // reported only on the first click after the ad is shown
        if (!clicked) {
            controller.reportAd((byte) 5);
        }

        clicked = true;
        // Action 2 and onAdClick follow every click, including repeated ones.
        controller.reportAd((byte) 2);
        if (controller.rewardAdListener != null) {
            controller.rewardAdListener.onAdClick();
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // Set whatever rewardVerify says, so a failed verification still counts as rewarded when
        // the ad closes.
        rewarded = true;
        GameLog.d("gamesdk_TTGameAd", "rewardVideoAd onRewardVerify verify: "
                + rewardVerify + " amount: " + rewardAmount + " name: " + errorMsg);
        controller.reportAd((byte) 23);
    }

    @Override
    public void onSkippedVideo() {
        GameLog.d("gamesdk_TTGameAd", "rewardVideoAd has onSkippedVideo");
        controller.reportAd((byte) 25);
        if (controller.rewardAdListener != null) {
            controller.rewardAdListener.onSkippedVideo();
        }
    }

    @Override
    public void onVideoComplete() {
        rewarded = true;
        GameLog.d("gamesdk_TTGameAd", "rewardVideoAd onVideoComplete");
        controller.reportAd((byte) 22);
        if (controller.rewardAdListener != null) {
            controller.rewardAdListener.onAdPlayComplete();
        }
    }

    @Override
    public void onVideoError() {
        GameLog.d("gamesdk_TTGameAd", "rewardVideoAd onVideoError");
        controller.reportAd((byte) 26);
        if (controller.rewardAdListener != null) {
            controller.rewardAdListener.onAdError();
        }
    }
}
