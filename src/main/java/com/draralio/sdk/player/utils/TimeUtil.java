package com.draralio.sdk.player.utils;

import java.util.Locale;

/** Time texts for the player. */
public final class TimeUtil {
    private TimeUtil() {
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour up. */
    public static String convertTime(int millis) {
        // Negative input shows as 00:00. Example: 3725000 ms is 3725 s, so h 1, m 2, s 5, shown
        // "1:02:05".
        int seconds = Math.max(millis, 0) / 1000;
        int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
