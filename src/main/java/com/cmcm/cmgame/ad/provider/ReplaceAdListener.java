/*
 * Forwards each RewardAdListener event to the GameAdController's rewardAdListener. The field is
 * read at every call, so a listener set later still gets events, and an event is skipped while it
 * is null. setAdChannel stores the channel instead of forwarding it.
 */
package com.cmcm.cmgame.ad.provider;

import com.cmcm.cmgame.ad.RewardAdListener;

class ReplaceAdListener implements RewardAdListener {

    final GameAdController owner;

    /**
     * Set by setAdChannel and not passed on to the owner's listener.
     */
    String adChannel;

    ReplaceAdListener(GameAdController owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClick() {
        if (owner.rewardAdListener != null) {
            owner.rewardAdListener.onAdClick();
        }
    }

    @Override
    public void onAdClose() {
        if (owner.rewardAdListener != null) {
            owner.rewardAdListener.onAdClose();
        }
    }

    @Override
    public void setAdChannel(String subChannel) {
        adChannel = subChannel;
    }

    @Override
    public void onAdPlayComplete() {
        if (owner.rewardAdListener != null) {
            owner.rewardAdListener.onAdPlayComplete();
        }
    }

    @Override
    public void onAdError() {
        if (owner.rewardAdListener != null) {
            owner.rewardAdListener.onAdError();
        }
    }

    @Override
    public void onReward() {
        if (owner.rewardAdListener != null) {
            owner.rewardAdListener.onReward();
        }
    }

    @Override
    public void onSkippedVideo() {
        if (owner.rewardAdListener != null) {
            owner.rewardAdListener.onSkippedVideo();
        }
    }

    @Override
    public void onAdShow() {
        if (owner.rewardAdListener != null) {
            owner.rewardAdListener.onAdShow();
        }
    }
}
