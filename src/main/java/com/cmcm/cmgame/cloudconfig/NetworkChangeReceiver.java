package com.cmcm.cmgame.cloudconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.cloudconfig.network.NetworkUtils2;

/** When the screen comes on or the network comes back, reloads the cloud config (at most every 30 minutes). */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // While offline the reload is skipped. This receiver checks only the network and does no
        // timing of its own.
        if (NetworkUtils2.isNetworkAvailable(context)) {
            CloudConfigManager.loadConfig();
        }
    }
}
