package com.draralio.sdk.common.util;

import java.util.Locale;

/** Number and time formatting for the video UI. */
public final class YLMathUtil {
    private YLMathUtil() {
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String secondTimeToString(int seconds) {
        // Negative input shows as 00:00.
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        // For example, 3725 gives 1:02:05 and 125 gives 02:05.
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A count, from ten thousand on in units of ten thousand ("1.2w"). */
    public static String toRoundString(long num) {
        if (num < 10000) return String.valueOf(num);
        // For example, 12345 gives 1.2w and 9999 stays 9999.
        return String.format(Locale.US, "%.1fw", num / 10000.0);
    }

    public static boolean isNumeric(String text) {
        // Digits only, at least one; no sign, space or decimal point.
        return text != null && text.matches("\\d+");
    }
}
