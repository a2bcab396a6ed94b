/*
 * Receives a loaded ad for one flow-ad holder, binds it with the params built for that load and a
 * close listener, and moves its view into the holder's ad container.
 */
package com.cmcm.cmgame.cube.flowad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.utils.AdLoader;
import com.cmcm.cmgame.utils.ViewDetacher;

class AdLoadCallback implements AdLoader.AdResultCallback {
    final FlowAdViewHolder holder;
    final AdParams params;

    AdLoadCallback(FlowAdViewHolder holder, AdParams params) {
        this.holder = holder;
        this.params = params;
    }

    @Override
    public void onAdLoaded(AbstractAdResult<?> result) {
        Context context = holder.adContainer.getContext();

        // The container's context is cast to Activity, so the container must live in an Activity
        // or this throws ClassCastException.
        result.bindAd((Activity) context, params, new AdCloseListener(this));

        View adView = result.getView();
        if (adView != null) {
            // A view can have only one parent, so it is taken off any earlier parent before
            // addView, which would otherwise throw.
            ViewDetacher.detach(adView);
            holder.adContainer.removeAllViews();
            holder.adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The content area is shown only when the ad produced a view; otherwise it stays
            // collapsed.
            holder.showAd();
        }
    }

}
