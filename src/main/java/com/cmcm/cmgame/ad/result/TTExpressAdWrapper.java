/*
 * Wraps an express banner ad so it can be bound and shown through the shared ad result base class.
 * onBind attaches a BannerAdListener and, when the ad offers filter words, a dislike dialog wired
 * to DislikeListener. It then either reports bind success from an earlier render or starts
 * rendering; the listener's render success sets rendered and reports the bind. onHandleShow later
 * attaches the express view to the banner container held in adParams.
 */
package com.cmcm.cmgame.ad.result;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.dislike.DislikeDialog2;

import java.util.List;

public class TTExpressAdWrapper extends AbstractAdResult<TTNativeExpressAd> {


    boolean rendered;

    public TTExpressAdWrapper(TTNativeExpressAd originObj, AdConfig adConfig, AdSource adSource) {
        super(originObj, adConfig, adSource);
    }

    @Override
    public void destroy() {
        super.destroy();

        if (null != originObj) {
            originObj.destroy();
        }
    }

    @Override
    public View getView() {
        return null != originObj ? originObj.getExpressAdView() : null;
    }

    @Override
    protected void onBind(Activity activity, AdParams params, IAdOperationListener adOperationListener) {
        originObj.setExpressInteractionListener(new BannerAdListener(this));

        final DislikeInfo dislikeInfo = originObj.getDislikeInfo();
        if (null != dislikeInfo) {
            final List<FilterWord> filterWords = dislikeInfo.getFilterWords();
            // The dialog is set only when there is at least one filter word.
            if (null != filterWords && !filterWords.isEmpty()) {
                DislikeDialog2 dislikeDialog = new DislikeDialog2(activity, filterWords);
                dislikeDialog.setOnFilterWordListener(new DislikeListener(this, params));
                originObj.setDislikeDialog(dislikeDialog);
            }
        }

        // If a previous render already succeeded, the bind result is sent now.
        if (rendered) {
            getAdOperationListenerProxy().onBindAdCallback(true);
            return;
        }

        originObj.render();
    }

    @Override
    protected boolean isCallbackBindImmediately() {
        // Returning false leaves the bind callback to be sent after rendering, or at once when
        // already rendered.
        return false;
    }

    @Override
    public void onHandleShow(Activity activity) {
        final View view = getView();
        if (null != view) {
            // The view is added only when it has no parent. Showing again therefore does not add
            // an attached child, which addView would reject.
            if (view.getParent() == null) {
                if (null != adParams && null != adParams.getBannerContainer()) {
                    adParams.getBannerContainer().addView(view);
                }
            }
        }
    }
}
