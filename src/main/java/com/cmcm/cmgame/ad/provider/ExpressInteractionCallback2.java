/*
 * Receives interaction events for ActivityInteractionAd ads. A render success shows the ad only
 * when an earlier show found nothing loaded. Render failures, clicks and impressions are reported
 * through the owner; clicks, impressions and dismissals also go to GameAdUtils.onAdAction with
 * type 8 and the owner's posId.
 */
package com.cmcm.cmgame.ad.provider;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.utils.GameAdUtils;

class ExpressInteractionCallback2 implements TTNativeExpressAd.AdInteractionListener {

    final ActivityInteractionAd owner;

    ExpressInteractionCallback2(ActivityInteractionAd owner) {
        this.owner = owner;
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Without this check every render would pop up the ad; showAd sets state 1, so a later
        // render does not show it again.
        if (owner.state == 2) {
            owner.showAd(owner.activity);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        owner.reportAction((byte) 40);
        GameLog.log("gamesdk_ExpressInterac", "express onRenderFail:" + code + ":" + msg);
    }

    @Override
    public void onAdClicked(View view, int type) {
        owner.reportAction((byte) 2);
        GameAdUtils.onAdAction(owner.posId, 8, 2);
    }

    @Override
    public void onAdShow(View view, int type) {
        owner.reportAction((byte) 1);
        GameAdUtils.onAdAction(owner.posId, 8, 1);
    }

    @Override
    public void onAdDismiss() {
        GameLog.log("gamesdk_ExpressInterac", "onAdDismiss");
        GameAdUtils.onAdAction(owner.posId, 8, 3);
    }

}
