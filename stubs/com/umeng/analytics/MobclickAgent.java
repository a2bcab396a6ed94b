// Stand-in for the closed Umeng analytics SDK: logs how long each page was in front.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final Map<String, Long> RESUMED = new HashMap<>();

    public static void onResume(Context context) {
        RESUMED.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public static void onPause(Context context) {
        String page = context.getClass().getName();
        Long start = RESUMED.remove(page);
        if (start != null) {
            Log.d("MobclickAgent", page + " shown " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
