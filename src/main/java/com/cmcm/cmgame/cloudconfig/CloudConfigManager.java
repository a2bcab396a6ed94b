/*
 * Starts the cloud config system and uses a thirty-minute timer kept in preferences to choose
 * between a network fetch and a reload of the saved file. init sets up the context, config
 * provider and app id, initializes ConfigManager, runs loadConfig once and registers a receiver
 * for screen-on and connectivity broadcasts. loadConfig starts a network request once the interval
 * has elapsed, and otherwise schedules ReloadCloudCfgTask on the task executor.
 */
package com.cmcm.cmgame.cloudconfig;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cmcm.cmgame.cloudconfig.api.ConfigProviderHolder;
import com.cmcm.cmgame.cloudconfig.api.NetworkListener;
import com.cmcm.cmgame.cloudconfig.network.NetworkUtils2;
import com.cmcm.cmgame.cloud.config.ConfigManager;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.PreferencesHelper;
import com.cmcm.cmgame.utils.TaskExecutor;

import java.util.concurrent.TimeUnit;

public class CloudConfigManager {
    // Returns true and stores the current time when the reload interval has elapsed.
    private static boolean isReloadDue() {
        // If the stored value is the default 0, the check is due.
        long last = PreferencesHelper.getLong(getCacheKey(), 0L);
        long now = System.currentTimeMillis();
        boolean shouldReload = now - last >= getReloadIntervalMillis();
        // Storing the current time on a due check makes a second call within the interval return
        // false. For example, a check 20 minutes after the stored time finds 20 < 30 and is not
        // due.
        if (shouldReload) {
            PreferencesHelper.putLong(getCacheKey(), now);
        }
        return shouldReload;
    }

    private static void scheduleReload() {
        TaskExecutor.execute(new ReloadCloudCfgTask());
    }

    public static void init() {
        NetworkUtils2.initContext(AccountCallbackHolder.getContext());
        ConfigProviderHolder.setProvider(new DefaultConfigProvider());
        NetworkUtils2.init(AccountCallbackHolder.getAppId(),
                "minigamesdk");
        ConfigManager.getInstance().init();
        loadConfig();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AccountCallbackHolder.getContext().registerReceiver(
                new NetworkChangeReceiver(), intentFilter);
    }

    static void loadConfig() {
        if (!isReloadDue()) {
            scheduleReload();
            return;
        }
        NetworkListener networkListener = new NetworkRecoveryListener();
        ConfigManager.getInstance().addListener(networkListener);
        // start() refuses a second request while one is already running. The listener is still
        // added either way.
        ConfigManager.getInstance().start();
    }

    private static long getReloadIntervalMillis() {
        return TimeUnit.MINUTES.toMillis(30);
    }

    static String getCacheKey() {
        // An app id of "a:b" gives the key "cloudcfg_time_ab".
        return "cloudcfg_time_" + AccountCallbackHolder.getAppId().replace(":", "");
    }
}
