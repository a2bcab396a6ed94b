package com.cmcm.cmgame.utils;

/** When the SDK first ran on this install (stored on the first ask). */
public final class FirstLaunchUtils {
    private static final String KEY = "key_first_launch_time";

    private FirstLaunchUtils() {
    }

    /**
     * Synchronized so that two first calls can't store different times. A stored 0 means no time
     * has been stored yet.
     */
    public static synchronized long getFirstLaunchTime() {
        long time = PreferencesUtils.getLong(KEY, 0);
        if (time == 0) {
            time = System.currentTimeMillis();
            PreferencesUtils.putLong(KEY, time);
        }
        return time;
    }
}
