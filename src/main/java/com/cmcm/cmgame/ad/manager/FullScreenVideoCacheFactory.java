/*
 * Builds the FullScreenVideoCache handed out by FullScreenVideoCache.getInstance through
 * SingletonFactory.get; create constructs a fresh cache each time it is called.
 */
package com.cmcm.cmgame.ad.manager;

import com.cmcm.cmgame.utils.SingletonFactory;

final class FullScreenVideoCacheFactory extends SingletonFactory<FullScreenVideoCache> {

    @Override
    protected FullScreenVideoCache create() {
        return new FullScreenVideoCache();
    }
}
