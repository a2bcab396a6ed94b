package com.evdalin.htsw.utils;

import android.util.Log;

import com.evdalin.htsw.BuildConfig;

/**
 * Log wrapper that is silent unless BuildConfig.IS_LOG is set.
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null" instead of letting Log reject it.
        if (BuildConfig.IS_LOG) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.IS_LOG) Log.e(tag, String.valueOf(msg));
    }
}
