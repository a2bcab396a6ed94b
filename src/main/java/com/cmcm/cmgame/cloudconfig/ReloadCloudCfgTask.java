/*
 * Executor task that calls the store's reloadConfig, which loads the saved config file only while
 * none is loaded.
 */
package com.cmcm.cmgame.cloudconfig;

import com.cmcm.cmgame.cloud.config.CloudConfigStore;
import com.cmcm.cmgame.utils.TaskExecutor;

final class ReloadCloudCfgTask implements TaskExecutor.Task {
    @Override
    public void run() {
        CloudConfigStore.getInstance().reloadConfig();
    }

    @Override
    public String getName() {
        return "reloadcloudcfg";
    }
}
