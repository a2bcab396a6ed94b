package com.cmcm.cmgame.utils;

import android.app.Activity;

/**
 * Checks on an activity's lifecycle state.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * Unlike isActivityInvalid, this needs a non-null activity and ignores finishing.
     */
    public static boolean isDestroyed(Activity activity) {
        return activity.isDestroyed();
    }

    /** True when there is no activity, or it is finishing or destroyed. */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
