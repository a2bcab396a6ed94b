/*
 * Keeps a reward video ad cache with the same expiry and size rules as ExpiringAdCache, reached
 * through getInstance, which returns what RewardVideoCacheFactory's SingletonFactory yields.
 */
package com.cmcm.cmgame.ad.manager;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.utils.SingletonFactory;

/**
 * <p>
 * 激励视频广告缓存
 */
public class RewardAdCache extends ExpiringAdCache<TTRewardVideoAd> {

    private static final SingletonFactory<RewardAdCache> FACTORY = new RewardVideoCacheFactory();

    public static RewardAdCache getInstance() {
        return FACTORY.get();
    }

    RewardAdCache() {
    }
}
