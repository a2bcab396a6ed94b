/*
 * Relays interstitial express ad callbacks to the interstitial wrapper. Clicks, impressions and
 * dismissal go to its operation listener proxy, and a successful render marks the wrapper rendered
 * and reports bind success.
 */
package com.cmcm.cmgame.ad.result;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.common.log.GameLog;

class InterstitialAdListener implements TTNativeExpressAd.AdInteractionListener {
    final TTInteractionAdWrapper result;

    InterstitialAdListener(TTInteractionAdWrapper result) {
        this.result = result;
    }

    @Override
    public void onAdClicked(View view, int type) {
        result.getAdOperationListenerProxy().onAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        result.getAdOperationListenerProxy().onAdShowed();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // On render failure the wrapper only reports it and logs the code and message; no bind
        // callback or show failure is sent from here, unlike the banner listener.
        result.report((byte) 40);
        GameLog.error("gamesdk_AdResult", "TTInteractionAdResult onRenderFail , code : " + code + ", msg : " + msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        result.rendered = true;
        result.getAdOperationListenerProxy().onBindAdCallback(true);
    }

    @Override
    public void onAdDismiss() {
        result.getAdOperationListenerProxy().onAdClosed();
    }
}
