/*
 * Maps feed ad interaction callbacks onto the feed wrapper's operation listener proxy.
 */
package com.cmcm.cmgame.ad.result;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

class FeedAdInteractionListener implements TTNativeAd.AdInteractionListener {

    final TTFeedAdWrapper result;

    FeedAdInteractionListener(TTFeedAdWrapper result) {
        this.result = result;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        result.getAdOperationListenerProxy().onAdClicked();
    }

    /**
     * A creative click is reported the same way as a plain click, so listeners see one kind of
     * click event for both.
     */
    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        result.getAdOperationListenerProxy().onAdClicked();
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        result.getAdOperationListenerProxy().onAdShowed();
    }

}
