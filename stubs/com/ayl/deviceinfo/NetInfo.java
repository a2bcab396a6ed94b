// Stand-in for the closed ayl device-info SDK: the network facts: connection type, operator and traffic totals.
package com.ayl.deviceinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;

public class NetInfo extends BaseInfo {
    @Override
    public void buildParams() {
        map.put("totalRxBytes", TrafficStats.getTotalRxBytes());
        map.put("totalTxBytes", TrafficStats.getTotalTxBytes());
        if (context == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String type = "none";
        try {
            NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
            if (active != null && active.isConnected()) {
                int t = active.getType();
                type = t == ConnectivityManager.TYPE_WIFI ? "wifi" : t == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
            }
        } catch (SecurityException e) {
            type = "unknown";
        }
        map.put("netType", type);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        map.put("operator", tm == null ? "" : tm.getNetworkOperatorName());
    }
}
