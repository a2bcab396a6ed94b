// Stand-in for the closed ayl device-info SDK: the phone's IMEI/MEID, empty where the app may not read it.
package com.ayl.deviceinfo.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class IMEIUtil {
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImeiOrMeid(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return getIMEI(context);
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            String id = tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA ? tm.getMeid() : tm.getImei();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }
}
