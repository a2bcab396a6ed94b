package com.draralio.sdk.data;

import com.draralio.sdk.common.util.PreferenceUtil;

/** The SDK's stored switches: whether topics show in the short-video list and every how many videos. */
public final class DataPreference {
    private static final String FILE = "yl_data";

    private DataPreference() {
    }

    public static boolean isTopicDisplay() {
        // Only the stored text "1" means shown; a missing value means not shown.
        return "1".equals(PreferenceUtil.get(FILE, "topic_display", "0"));
    }

    public static int getTopicInterval() {
        try {
            // A missing or unparsable value gives 0.
            return Integer.parseInt(PreferenceUtil.get(FILE, "topic_interval", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Keeps the topic settings the server gives. */
    public static void setTopic(boolean display, int interval) {
        // These are two separate writes, so a reader in between may see the new display flag with
        // the old interval.
        PreferenceUtil.putAsy(FILE, "topic_display", display ? "1" : "0");
        PreferenceUtil.putAsy(FILE, "topic_interval", String.valueOf(interval));
    }
}
