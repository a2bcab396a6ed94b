package com.cmcm.cmgame.adnew.listener;

/** What happens to a bound ad: bind result, show, click, show failure, skip, countdown, reward and close. */
public interface IAdOperationListener {
    /**
     * bindSucceed says whether the ad was bound to its view.
     */
    void onBindAdCallback(boolean bindSucceed);

    void onAdShowed();

    void onAdClicked();

    void onAdShowFailed();

    void onSkip();

    void onCountdownFinish();

    void onRewardFinish();

    void onAdClosed();
}
