/*
 * Tracks one FullScreenAd video. A show removes the ad from FullScreenVideoCache and resets the
 * flags. Clicks, close, completion and skips are reported through the owner and forwarded to its
 * rewardListener when one is set; all but completion also go to GameAdUtils with type 4. Closing
 * starts the next load with the owner's stored ad id, game id and scene.
 */
package com.cmcm.cmgame.ad.provider;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cmcm.cmgame.ad.manager.FullScreenVideoCache;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.utils.GameAdUtils;

class FullScreenVideoListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    final FullScreenAd owner;

    /**
     * 用来标记是否播放结束
     */
    boolean videoCompleted;

    FullScreenVideoListener(FullScreenAd owner) {
        this.owner = owner;
        this.videoCompleted = false;
    }

    //视频广告展示回调
    @Override
    public void onAdShow() {
        // Removes by the ad object, so the cache no longer hands out an ad that has been shown; a
        // null ad is ignored by remove.
        FullScreenVideoCache.getInstance().remove(owner.fullScreenVideoAd);
        videoCompleted = false;
        owner.pendingShow = false;
        GameLog.log("gamesdk_FullScreen", "FullVideoAd show");
        owner.reportAction((byte) 1);
        GameAdUtils.onAdAction(owner.sceneName, 4, 1);
        if (owner.rewardListener != null) {
            owner.rewardListener.onAdShow();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        GameLog.log("gamesdk_FullScreen", "FullVideoAd bar click");
        // pendingShow is cleared on show and set by the first click. After a show, the first click
        // reports 5 then 2, and every later click reports only 2.
        if (!owner.pendingShow) {
            owner.reportAction((byte) 5);
        }

        owner.pendingShow = true;
        owner.reportAction((byte) 2);
        GameAdUtils.onAdAction(owner.sceneName, 4, 2);

        if (owner.rewardListener != null) {
            owner.rewardListener.onAdClick();
        }
    }

    //视频广告关闭回调
    @Override
    public void onAdClose() {
        GameLog.log("gamesdk_FullScreen", "FullVideoAd close");
        owner.reportAction((byte) 20);
        GameAdUtils.onAdAction(owner.sceneName, 4, 3);
        if (owner.rewardListener != null) {
            owner.rewardListener.onAdClose();
        }

        // Reloads after the listener is told of the close, so a fresh ad is requested for the next
        // show.
        owner.loadAd(owner.fullScreenAdId, owner.gameId, owner.sceneName);
    }

    //视频广告播放完成回调
    @Override
    public void onVideoComplete() {
        videoCompleted = true;
        GameLog.log("gamesdk_FullScreen", "FullVideoAd complete");
        owner.reportAction((byte) 22);
        if (owner.rewardListener != null) {
            owner.rewardListener.onAdPlayComplete();

        }
    }

    @Override
    public void onSkippedVideo() {
        GameLog.log("gamesdk_FullScreen", "FullVideoAd skipped");

        owner.reportAction((byte) 25);
        GameAdUtils.onAdAction(owner.sceneName, 4, 4);
        if (owner.rewardListener != null) {
            owner.rewardListener.onSkippedVideo();
        }

    }
}
