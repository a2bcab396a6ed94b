/*
 * Implements every IAdOperationListener callback as a no-op, so callers can subclass it and
 * override only the events they need.
 */
package com.cmcm.cmgame.adnew.listener;

public class AdOperationListenerAdapter implements IAdOperationListener {
  @Override
  public void onBindAdCallback(boolean bindSucceed) {

  }

  @Override
  public void onAdShowed() {

  }

  @Override
  public void onAdClicked() {

  }

  @Override
  public void onAdShowFailed() {

  }

  @Override
  public void onSkip() {

  }

  @Override
  public void onCountdownFinish() {

  }

  @Override
  public void onRewardFinish() {

  }

  @Override
  public void onAdClosed() {

  }
}
