/*
 * Maps an ad config's type string to the matching TT loader, so callers can build a loader without
 * knowing which SDK call it makes. Feed, template feed and template interstitial types each get
 * their own loader class.
 */
package com.cmcm.cmgame.adnew.tt.loader;

import android.app.Activity;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.loaderfactory.BaseLoaderFactory;
import com.cmcm.cmgame.adnew.source.AdSource;

public class TTLoaderFactory extends BaseLoaderFactory {

    public TTLoaderFactory() {
    }

    @Override
    public BaseAdLoader create(Activity activity,
                               AdConfig adConfig,
                               AdSource adSource,
                               IAdLoadListener adListener,
                               AdParams adParams) {
        BaseAdLoader resultLoader = null;
        // Any type not listed leaves resultLoader null and the method returns null; a null type
        // makes the String switch throw NullPointerException.
        switch (adConfig.getAdType()) {
            case "信息流":
                resultLoader = new TTFeedAdLoader(activity, adConfig, adSource, adListener, adParams);
                break;
            case "模板信息流":
                resultLoader = new TTExpressFeedAdLoader(activity, adConfig, adSource, adListener, adParams);
                break;
            case "模板插屏":
                resultLoader = new TTInteractionLoader(activity, adConfig, adSource, adListener, adParams);
                break;
        }
        return resultLoader;
    }
}
