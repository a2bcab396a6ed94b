/*
 * Maps an ad source name from the config to a loader factory and builds the loader for it. It
 * falls back to an EmptyAdLoader, so createLoader never returns null. The map is filled once in
 * the static initializer, and callers only read it afterwards.
 */
package com.cmcm.cmgame.adnew.loaderfactory;

import android.app.Activity;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.loader.EmptyAdLoader;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.adnew.tt.loader.TTLoaderFactory;

import java.util.HashMap;
import java.util.Map;

public class AdLoaderFactory {
  private static Map<String, BaseLoaderFactory> factories = new HashMap<>();

  static {
    registerFactories();
  }

  public static BaseAdLoader createLoader(Activity activity, AdConfig conf, AdSource adSource, IAdLoadListener listener,
                                          AdParams params) {
    BaseAdLoader loader = null;
    // The config's ad source name is the lookup key. An unknown name and a factory that returns
    // null both end in the EmptyAdLoader.
    BaseLoaderFactory factory = factories.get(conf.getAdSource());
    if (factory != null) {
      loader = factory.create(activity, conf, adSource, listener, params);
    }
    if (loader == null) {
      loader = new EmptyAdLoader(activity, conf, adSource, listener, params);
    }
    return loader;
  }

  private static void registerFactories() {
    factories.put("穿山甲", new TTLoaderFactory());

    // 通过反射加载，类不存在时跳过
    try {
      // This factory is added only if its class can be found, instantiated and cast. Any failure
      // is swallowed and the name stays unmapped, so such configs get an EmptyAdLoader.
      Class loaderCls = Class.forName("com.cmgame.gdtfit.loader.GdtLoaderFactory");
      factories.put("优量汇", (BaseLoaderFactory) loaderCls.newInstance());
    } catch (Exception ignore) {
    }
  }
}
