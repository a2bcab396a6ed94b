/*
 * Relays the banner express ad's interaction and render callbacks to the banner wrapper's
 * operation listener proxy. Clicks, impressions and render failures arrive there as ad events.
 */
package com.cmcm.cmgame.ad.result;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class BannerAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final TTExpressAdWrapper result;

    BannerAdListener(TTExpressAdWrapper result) {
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
        result.getAdOperationListenerProxy().onAdShowFailed();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Recording the render lets a later bind on the same wrapper report success at once
        // instead of rendering again.
        result.rendered = true;
        result.getAdOperationListenerProxy().onBindAdCallback(true);

    }
}
