/*
 * When the user picks a dislike reason, removes the ad's view from the banner container and then
 * reports the ad as closed.
 */
package com.cmcm.cmgame.ad.result;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.dislike.DislikeDialog2;

class DislikeListener implements DislikeDialog2.FilterWordListener {

    final TTExpressAdWrapper result;
    final AdParams params;

    DislikeListener(TTExpressAdWrapper result, AdParams params) {
        this.result = result;
        this.params = params;
    }

    @Override
    public void onFilterWordSelected(FilterWord filterWord) {
        // Params or its container may be null; the close is still reported.
        if (null != params && null != params.getBannerContainer()) {
            params.getBannerContainer().removeView(result.getView());
        }
        result.getAdOperationListenerProxy().onAdClosed();

    }
}
