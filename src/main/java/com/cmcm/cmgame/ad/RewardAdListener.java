package com.cmcm.cmgame.ad;

/** What a game page hears of the reward video it asked for (or the full-screen ad shown in its place). */
public interface RewardAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    /** The video played to its end (or the reward was verified): the page may give the reward. */
    void onAdPlayComplete();

    void onAdError();

    void onReward();

    /**
     * The player skipped the video before it reached its end.
     */
    void onSkippedVideo();

    /** The network that shows the ad, e.g. "穿山甲". */
    void setAdChannel(String channel);
}
