/*
 * Receives the result of loading a template interstitial ad for ActivityInteractionAd. A failure
 * is logged, reported as action 21 and sent to the error reporter. A success stores the first ad
 * on the controller, binds it and starts rendering.
 */
package com.cmcm.cmgame.ad.provider;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.AdErrorReporter;

import java.util.List;

class ExpressLoadListener implements TTAdNative.NativeExpressAdListener {

    final ActivityInteractionAd controller;

    ExpressLoadListener(ActivityInteractionAd controller) {
        this.controller = controller;
    }

    @Override
    public void onError(int code, String message) {
        GameLog.d("gamesdk_ExpressInterac", "loadInteraction  onError - code: " + code + " message: " + message);
        controller.reportAction((byte) 21);
        AdErrorReporter.reportError("onError-模板插屏", code, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // An empty result leaves the controller's current ad untouched and reports nothing.
        if (list.isEmpty()) {
            return;
        }
        GameLog.d("gamesdk_ExpressInterac", "loadInteraction load success express : " + list.size());
        controller.expressAd = list.get(0);
        controller.bindAd(controller.expressAd);
        controller.expressAd.render();
        list.clear();
    }
}
