package com.cmcm.cmgame.adnew.loaderfactory;

import android.app.Activity;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.source.AdSource;

/** Makes the loader of one ad network for a config; null when the network has no loader of that type. */
public abstract class BaseLoaderFactory {
    /**
     * Each network's factory picks which of its loaders fits the config. The arguments match the
     * loader constructors one for one.
     */
    public abstract BaseAdLoader create(Activity activity, AdConfig adConfig, AdSource adSource,
                                        IAdLoadListener adListener, AdParams adParams);
}
