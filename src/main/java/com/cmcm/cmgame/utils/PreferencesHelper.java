package com.cmcm.cmgame.utils;

/** Time stamps of the cloud config, kept in the SDK's settings file like PreferencesUtils. */
public final class PreferencesHelper {
    private PreferencesHelper() {
    }

    /**
     * Same file and keys as PreferencesUtils, so a key read here is the same value there.
     */
    public static long getLong(String key, long def) {
        return PreferencesUtils.getLong(key, def);
    }

    public static void putLong(String key, long value) {
        PreferencesUtils.putLong(key, value);
    }
}
