/*
 * Logs errors and turns a null message into "null".
 */
package com.draralio.sdk.common.util;

import android.util.Log;

public final class FSLogcat {
    private FSLogcat() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
