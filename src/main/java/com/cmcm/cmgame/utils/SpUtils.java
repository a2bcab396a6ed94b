/*
 * Stores account values in the separate private file cmgamesdk_account, opened through
 * PreferencesUtils.prefs. Each write uses apply, so it is visible at once and saved to disk in the
 * background.
 */
package com.cmcm.cmgame.utils;

import android.content.SharedPreferences;

/** The cached account (token, uid, restore payload), in its own file. */
public final class SpUtils {
    private SpUtils() {
    }

    private static SharedPreferences prefs() {
        return PreferencesUtils.prefs("cmgamesdk_account");
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    /**
     * A null value removes the key, as SharedPreferences.Editor.putString does.
     */
    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
