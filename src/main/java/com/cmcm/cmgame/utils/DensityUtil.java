/*
 * Reads the current display metrics from the context's resources to give the screen size and to
 * convert between dp and pixels.
 */
package com.cmcm.cmgame.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen sizes in pixels and dp. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidthInDp(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return (int) (m.widthPixels / m.density);
    }
}
