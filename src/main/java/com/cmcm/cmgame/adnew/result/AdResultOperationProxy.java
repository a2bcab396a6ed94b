/*
 * Sits between a subclass of AbstractAdResult and the caller's listener. It forwards each event
 * when a listener is bound and adds reporting for shows, clicks, skips and closes. It reads and
 * writes the result's shown, clicked and closed flags to limit duplicate reports.
 */
package com.cmcm.cmgame.adnew.result;

import com.cmcm.cmgame.adnew.listener.IAdOperationListener;

class AdResultOperationProxy implements IAdOperationListener {
  final AbstractAdResult result;

  AdResultOperationProxy(AbstractAdResult result) {
    this.result = result;
  }

  @Override
  public void onBindAdCallback(boolean bindSucceed) {
    if (result.listener != null) {
      result.listener.onBindAdCallback(bindSucceed);
    }
  }

  @Override
  public void onAdShowed() {
    // 曝光只处理一次
    if (result.shown) {
      return;
    }

    if (result.listener != null) {
      result.listener.onAdShowed();
    }

    result.reportShow();
    result.exposedActon(1);

    // The flag is set last. If the listener throws, the show is neither reported nor marked, and a
    // later call tries again.
    result.shown = true;
  }

  @Override
  public void onAdClicked() {
    // Every click is forwarded to the listener, but only the first is reported.
    if (result.listener != null) {
      result.listener.onAdClicked();
    }

    if (!result.clicked) {
      result.reportClick();
      result.exposedActon(2);
    }

    result.clicked = true;
  }

  @Override
  public void onAdShowFailed() {
    if (result.listener != null) {
      result.listener.onAdShowFailed();
    }
  }

  @Override
  public void onSkip() {
    if (result.listener != null) {
      result.listener.onSkip();
    }

    result.exposedActon(4);
  }

  @Override
  @SuppressWarnings("unused")
  public void onCountdownFinish() {
    if (result.listener != null) {
      result.listener.onCountdownFinish();
    }
  }

  @Override
  @SuppressWarnings("unused")
  public void onRewardFinish() {
    if (result.listener != null) {
      result.listener.onRewardFinish();
    }
  }

  @Override
  public void onAdClosed() {
    // Marked closed before the listener runs, so the flag is set even if the listener throws.
    result.closed = true;
    if (result.listener != null) {
      result.listener.onAdClosed();
    }

    result.exposedActon(3);
  }
}
