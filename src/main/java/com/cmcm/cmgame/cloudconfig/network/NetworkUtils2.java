/*
 * Static holder for the context, app id and server URL used by the config network code, plus two
 * connectivity checks. The context and app id are set once: later calls leave a non-null context
 * or a non-empty app id unchanged. The server URL is overwritten on each set. Both checks return
 * false for a null context, a missing service or any exception.
 */
package com.cmcm.cmgame.cloudconfig.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class NetworkUtils2 {
    private static Context context = null;
    /**
     * Starts empty so that the first setAppId call with a value takes effect.
     */
    private static String appId = "";
    private static String serverUrl;

    public static void init(String appId, String serverUrl) {
        setAppId(appId);
        setServerUrl(serverUrl);
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String serverUrl) {
        NetworkUtils2.serverUrl = serverUrl;
    }

    public static void initContext(Context context) {
        if (NetworkUtils2.context == null) {
            NetworkUtils2.context = context;
        }

    }

    public static String getAppId() {
        return appId;
    }

    public static Context getContext() {
        return context;
    }

    // Checks the network of type 1 (Wi-Fi).
    public static boolean isWifiConnected(Context applicationContext) {
        if (applicationContext == null) {
            return false;
        } else {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return false;
                }

                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo == null) {
                    return false;
                }

                NetworkInfo.State wifiState = wifiInfo.getState();
                // Only CONNECTED counts, so a state such as CONNECTING returns false.
                if (wifiState == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            } catch (Exception e) {
            }

            return false;
        }
    }

    public static void setAppId(String appId) {
        // Calling setAppId("a") and then setAppId("b") keeps "a". A null or empty first value
        // leaves the field open for a later call.
        if (TextUtils.isEmpty(NetworkUtils2.appId)) {
            NetworkUtils2.appId = appId;
        }

    }

    public static boolean isNetworkAvailable(Context context) {
        boolean res = false;
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Requires an active network that reports itself available; with no active network
                // the result is false.
                if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()) {
                    res = true;
                }
            } catch (Exception e) {
            }
        }

        return res;
    }
}
