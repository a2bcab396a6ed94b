package com.cmcm.cmgame.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/** Device facts sent with the SDK's requests. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getLanguage(Context ctx) {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry(Context ctx) {
        return Locale.getDefault().getCountry();
    }

    /** Mobile country code of the network operator; 0 when unknown. */
    public static int getMCC(Context ctx) {
        return operatorPart(ctx, true);
    }

    /** Mobile network code of the network operator; 0 when unknown. */
    public static int getMNC(Context ctx) {
        return operatorPart(ctx, false);
    }

    private static int operatorPart(Context ctx, boolean mcc) {
        try {
            String op = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
            if (op == null || op.length() < 5) return 0;
            return Integer.parseInt(mcc ? op.substring(0, 3) : op.substring(3));
        } catch (Exception e) {
            return 0;
        }
    }

    /** Screen size as "width*height" in pixels. */
    public static String getDisplayStr(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getScreenDensity(Context ctx) {
        return String.valueOf(ctx.getResources().getDisplayMetrics().densityDpi);
    }

    /** Total memory in bytes. */
    public static long getTotalMemory(Context ctx) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }

    /** Bytes to whole megabytes. */
    public static long M(long bytes) {
        return bytes / (1024 * 1024);
    }

    public static String getAndroidId(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static int getPhoneSDKByInt() {
        return Build.VERSION.SDK_INT;
    }
}
