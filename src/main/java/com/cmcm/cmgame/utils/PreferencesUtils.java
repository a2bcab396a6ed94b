/*
 * Stores the SDK's settings as key-value pairs in the private shared-preferences file
 * cmgamesdk_prefs, opened from the context that AccountCallbackHolder holds. Writes use apply, so
 * they reach memory at once and disk later.
 */
package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's settings file. */
public final class PreferencesUtils {
    private PreferencesUtils() {
    }

    /**
     * This is package-visible so other stores, such as SpUtils, can open their own file the same
     * way; MODE_PRIVATE keeps the file to this app.
     */
    static SharedPreferences prefs(String name) {
        return AccountCallbackHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs("cmgamesdk_prefs");
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
