/*
 * Base for loaders backed by the TT ad SDK. Subclasses build their TTAdNative from the Activity
 * the base loader holds, and they report the fixed source name "穿山甲".
 */
package com.cmcm.cmgame.adnew.tt.loader;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.source.AdSource;

/** Base of the TT (穿山甲) loaders. */
public abstract class BaseTTLoader extends BaseAdLoader {
    public BaseTTLoader(Activity activity, AdConfig config, AdSource adSource, IAdLoadListener listener, AdParams params) {
        super(activity, config, adSource, listener, params);
    }

    protected TTAdNative createDefaultTTAdNative() {
        // A new TTAdNative is made on each call, bound to the activity this loader was built with.
        return TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    protected String getAdSourceName() {
        // The name is fixed and never read from the AdConfig, unlike EmptyAdLoader, which takes it
        // from the config.
        return "穿山甲";
    }
}
