/*
 * Forwards express banner events to ExpressBannerAd: clicks and impressions are reported both
 * through reportAd and GameAdUtils.onAdAction, a render failure is reported and logged, and a
 * successful render stores the view.
 */
package com.cmcm.cmgame.ad.provider;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.utils.GameAdUtils;

class ExpressInteractionCallback implements TTNativeExpressAd.ExpressAdInteractionListener{
    final ExpressBannerAd host;

    ExpressInteractionCallback(ExpressBannerAd host){
        this.host = host;
    }

    @Override
    public void onAdClicked(View view, int type) {
        host.reportAd((byte) 2);
        GameAdUtils.onAdAction(host.gameId, 7, 2);
    }

    @Override
    public void onAdShow(View view, int type) {
        host.reportAd((byte) 1);
        GameAdUtils.onAdAction(host.gameId, 7, 1);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        host.reportAd((byte) 40);
        GameLog.i("gamesdk_ExpressBanner", "express onRenderFail:" + code + ":" + msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The view is kept even when adState is not 2, so the host can show it later; it is shown
        // immediately only in state 2.
        host.expressView = view;
        if (host.adState == 2) {
            host.showExpressView();
        }
    }
}
