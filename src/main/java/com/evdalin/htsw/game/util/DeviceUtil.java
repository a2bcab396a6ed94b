package com.evdalin.htsw.game.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Device identifiers and model data for the offer-wall URLs. Identifiers the system refuses
 * (no READ_PHONE_STATE, or Android 10+) come back as "".
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceUtil {
    // Looked up again on every call.
    private static TelephonyManager tm(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The IMEI of the first slot (the device id on older systems). */
    public static String getIMEI(Context context) {
        try {
            // getImei exists from API 26 and older systems use getDeviceId. Any exception,
            // including a SecurityException, gives "".
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm(context).getImei() : tm(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** The IMEI, or the Android id where the IMEI cannot be read. */
    public static String getDeviceId(Context context) {
        String id = getIMEI(context);
        if (TextUtils.isEmpty(id)) {
            // Fallback when no IMEI can be read. The Android id may still be null, which becomes
            // "" below.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    public static String getImeiForSlot(Context context, int slot) {
        try {
            // Same API split as getIMEI. An invalid slot or a refused read ends as "" rather than
            // an exception.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm(context).getImei(slot) : tm(context).getDeviceId(slot);
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
