/*
 * Shows short toasts, doing nothing when there is no context or no text.
 */
package com.draralio.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String msg) {
        // Null or empty text is ignored rather than shown as a blank toast.
        if (context != null && msg != null && !msg.isEmpty()) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        // getString throws Resources.NotFoundException for an unknown id.
        if (context != null) show(context, context.getString(resId));
    }
}
