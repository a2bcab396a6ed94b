package com.cmcm.cmgame.adnew.loader;

import android.app.Activity;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.source.AdSource;

/** Loader for a network or ad type this build cannot load: it hands over to the next loader at once. */
public class EmptyAdLoader extends BaseAdLoader {
    public EmptyAdLoader(Activity activity, AdConfig config, AdSource adSource, IAdLoadListener listener, AdParams params) {
        super(activity, config, adSource, listener, params);
    }

    @Override
    protected String getAdSourceName() {
        // An empty name when there is no config.
        return adConfig != null ? adConfig.getAdSource() : "";
    }

    @Override
    protected void doLoadSelf() {
        // Nothing is loaded here; handing straight on keeps the chain moving instead of stopping
        // at a config it cannot serve.
        logWithAdParams("EmptyAdLoader - 不支持的广告源或类型");
        loadNext();
    }
}
