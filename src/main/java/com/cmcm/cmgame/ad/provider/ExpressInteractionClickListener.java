package com.cmcm.cmgame.ad.provider;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.utils.GameAdUtils;

/**
 * Interaction callbacks for InteractionExpressAd; every click and show is reported both as an ad
 * action and to GameAdUtils with no game id (a game list ad).
 */
class ExpressInteractionClickListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    final InteractionExpressAd controller;

    ExpressInteractionClickListener(InteractionExpressAd controller) {
        this.controller = controller;
    }

    @Override
    public void onAdClicked(View view, int type) {
        controller.reportAction((byte) 2);
        GameAdUtils.onAdAction("", 10, 2);
    }

    @Override
    public void onAdShow(View view, int type) {
        controller.reportAction((byte) 1);
        GameAdUtils.onAdAction("", 10, 1);
        if (controller.showListener != null) {
            controller.showListener.onAdShow();
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        controller.reportAction((byte) 40);
        GameLog.d("gamesdk_GL_EI_AD", "express onRenderFail:" + code + ":" + msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        controller.showAd();
    }
}
