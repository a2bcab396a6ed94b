/*
 * Builds RewardAdCache objects for the SingletonFactory behind RewardAdCache.getInstance.
 */
package com.cmcm.cmgame.ad.manager;

import com.cmcm.cmgame.utils.SingletonFactory;

final class RewardVideoCacheFactory extends SingletonFactory<RewardAdCache> {

    @Override
    protected RewardAdCache create() {
        return new RewardAdCache();
    }
}
