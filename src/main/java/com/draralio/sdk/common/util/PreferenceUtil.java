package com.draralio.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Strings in the host's shared preferences, one file per name. */
public final class PreferenceUtil {
    private PreferenceUtil() {
    }

    private static SharedPreferences prefs(String file) {
        // Needs the application: when BaseApp.get() returns null this ends in a
        // NullPointerException.
        return BaseApp.get().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String get(String file, String key, String def) {
        return prefs(file).getString(key, def);
    }

    /** Stores the value in the background (apply). */
    public static void putAsy(String file, String key, String value) {
        // apply returns at once; a get right after it already sees the new value in memory.
        prefs(file).edit().putString(key, value).apply();
    }
}
