/*
 * Converts dp to pixels and shows short toasts through TToast.
 */
package com.evdalin.htsw.utils;

import android.content.Context;

/**
 * Screen unit conversion and toasts.
 */
public class AbScreenUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(Context context, String msg) {
        TToast.show(context, msg);
    }
}
