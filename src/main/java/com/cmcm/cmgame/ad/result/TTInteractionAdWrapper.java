/*
 * Wraps an interstitial express ad. onBind sets an InterstitialAdListener and renders, unless an
 * earlier render succeeded, in which case it reports bind success at once; the listener sets
 * rendered on render success. Showing opens the ad over the given activity instead of adding a
 * view, so getView returns null.
 */
package com.cmcm.cmgame.ad.result;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;

public class TTInteractionAdWrapper extends AbstractAdResult<TTNativeExpressAd> {

    boolean rendered;

    public TTInteractionAdWrapper(TTNativeExpressAd originObj, AdConfig adConfig, AdSource adSource) {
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
        return null;
    }


    @Override
    protected void onBind(Activity activity, AdParams params, IAdOperationListener adOperationListener) {
        originObj.setExpressInteractionListener(new InterstitialAdListener(this));

        // A repeated bind after a successful render reports success without rendering again.
        if (rendered) {
            getAdOperationListenerProxy().onBindAdCallback(true);
            return;
        }

        originObj.render();
    }

    @Override
    protected boolean isCallbackBindImmediately() {
        return false;
    }

    @Override
    public void onHandleShow(Activity activity) {
        if (null != originObj) {
            originObj.showInteractionExpressAd(activity);
        }
    }
}
