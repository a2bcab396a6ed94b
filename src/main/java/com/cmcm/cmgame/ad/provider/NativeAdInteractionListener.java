/*
 * Receives events for ContainerInteractionAd native ads. Both click kinds report action 2 with the
 * ad title and send GameAdUtils type 5, action 2, for the owner's gameId. A show is counted only
 * while the owner's viewRegistered flag is false, which it then sets, so repeated show callbacks
 * are logged but not reported.
 */
package com.cmcm.cmgame.ad.provider;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.utils.GameAdUtils;

class NativeAdInteractionListener implements TTNativeAd.AdInteractionListener {

    final ContainerInteractionAd owner;

    NativeAdInteractionListener(ContainerInteractionAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        GameLog.log("gamesdk_InterAD", "onAdClicked");
        // The ad title is the report message, or empty when the SDK passes no ad.
        String desc = "";
        if (ad != null) {
            desc = ad.getTitle();
        }
        owner.reportActionWithMessage((byte) 2, desc);
        GameAdUtils.onAdAction(owner.gameId, 5, 2);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        GameLog.log("gamesdk_InterAD", "onAdCreativeClick");
        String desc = "";
        if (ad != null) {
            desc = ad.getTitle();
        }
        owner.reportActionWithMessage((byte) 2, desc);
        GameAdUtils.onAdAction(owner.gameId, 5, 2);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        String desc = "";
        if (ad != null) {
            desc = ad.getTitle();
        }
        // Once set, later shows are not reported until the owner clears viewRegistered.
        if (!owner.viewRegistered) {
            owner.viewRegistered = true;
            GameLog.log("gamesdk_InterAD", "onAdShow mTTPosId: " + owner.posId);
            owner.reportActionWithMessage((byte) 1, desc);
            GameAdUtils.onAdAction(owner.gameId, 5, 1);

        } else {
            GameLog.log("gamesdk_InterAD", "onAdShow and not report");
        }

    }
}
