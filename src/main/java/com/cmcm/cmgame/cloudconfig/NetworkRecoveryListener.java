/*
 * When the network state is positive and the connected flag is set, records the current time under
 * CloudConfigManager's cache key. Always returns true.
 */
package com.cmcm.cmgame.cloudconfig;

import com.cmcm.cmgame.cloudconfig.api.NetworkListener;
import com.cmcm.cmgame.utils.PreferencesUtils;

final class NetworkRecoveryListener implements NetworkListener {
    @Override
    public boolean onNetworkChanged(int netState, boolean isConnected) {
        if (netState > 0 && isConnected) {
            PreferencesUtils.putLong(CloudConfigManager.getCacheKey(),
                    System.currentTimeMillis());
        }
        return true;
    }
}
