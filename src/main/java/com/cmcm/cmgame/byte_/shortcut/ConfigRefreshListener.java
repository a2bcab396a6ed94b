/*
 * Marks ShortcutConfig as dirty on every network change reported through ConfigManager, so that
 * its next getConfigTime or getShortcutInfo call reloads the config.
 */
package com.cmcm.cmgame.byte_.shortcut;

import com.cmcm.cmgame.cloudconfig.api.NetworkListener;

class ConfigRefreshListener implements NetworkListener {

    final ShortcutConfig manager;

    ConfigRefreshListener(ShortcutConfig manager) {
        this.manager = manager;
    }

    @Override
    public boolean onNetworkChanged(int netWorkType, boolean netWorkStatus) {
        manager.dirty = true;
        return false;
    }
}
