/*
 * Receives the result of loading a template interstitial ad for the game list's
 * InteractionExpressAd. A failure is logged, reported as action 21 and passed to the error
 * reporter. A success keeps the first ad on the controller, binds it and calls render.
 */
package com.cmcm.cmgame.ad.provider;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.AdErrorReporter;

import java.util.List;

class GameListExpressListener implements TTAdNative.NativeExpressAdListener {

    final InteractionExpressAd controller;

    GameListExpressListener(InteractionExpressAd controller) {
        this.controller = controller;
    }

    @Override
    public void onError(int code, String message) {
        GameLog.d("gamesdk_GL_EI_AD", "loadInteraction  onError - code: " + code + " message: " + message);
        controller.reportAction((byte) 21);
        AdErrorReporter.reportError("onError-游戏列表模板插屏", code, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list.isEmpty()) {
            return;
        }
        GameLog.d("gamesdk_GL_EI_AD", "loadInteraction load success express : " + list.size());
        controller.expressAd = list.get(0);
        controller.bindAd(controller.expressAd);
        controller.expressAd.render();
        // Clearing the list after taking the first ad drops any further ads it held.
        list.clear();
    }
}
