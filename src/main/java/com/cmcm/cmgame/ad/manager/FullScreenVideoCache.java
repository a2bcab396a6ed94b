/*
 * Keeps one process-wide cache of full-screen video ads with the expiry and three-item limit of
 * ExpiringAdCache. Callers reach the instance through getInstance, which delegates to a
 * SingletonFactory; the package-private constructor keeps construction inside this package, where
 * the factory lives.
 */
package com.cmcm.cmgame.ad.manager;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cmcm.cmgame.utils.SingletonFactory;

/**
 * <p>
 * 全屏视频广告缓存
 */
public class FullScreenVideoCache extends ExpiringAdCache<TTFullScreenVideoAd> {

    private static final SingletonFactory<FullScreenVideoCache> FACTORY = new FullScreenVideoCacheFactory();


    public static FullScreenVideoCache getInstance() {
        return FACTORY.get();
    }

    FullScreenVideoCache() {
    }
}
