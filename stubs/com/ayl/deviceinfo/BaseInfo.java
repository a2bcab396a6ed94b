// Stand-in for the closed ayl device-info SDK: a group of device facts as a map; this base group holds the
// device's build facts and IMEI, read from Android's APIs.
package com.ayl.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.ayl.deviceinfo.util.IMEIUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseInfo {
    /** The application context, set by AllInfo.InfoBuilder. */
    public static Context context;
    protected final Map<String, Object> map = new HashMap<>();

    public Map<String, Object> getMap() {
        return map;
    }

    public void buildParams() {
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("manufacturer", Build.MANUFACTURER);
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("sdkInt", Build.VERSION.SDK_INT);
        if (context != null) {
            map.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            map.put("imei", IMEIUtil.getImeiOrMeid(context));
        }
    }
}
