package com.cmcm.cmgame.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
            // The operator code is the MCC (3 digits) followed by the MNC (2 or 3 digits), e.g.
            // "31026" gives MCC 310 and MNC 26. Shorter strings, as with no network, count as
            // unknown.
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
    public static long bytesToMegabytes(long bytes) {
        // Integer division rounds down, e.g. 3758096384 bytes (3.5 GB) gives 3584.
        return bytes / (1024 * 1024);
    }

    public static String getAndroidId(Context ctx) {
        // The setting may be null, and callers then get "" instead.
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

    /** The screen width in pixels. */
    public static int getWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    /** Hides the status bar of a full-screen page again (after an ad or dialog showed it). */
    public static void dismissTaskBar(android.app.Activity activity) {
        // The flag stays on the window until it is cleared.
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Hides the navigation keys again, sticky until the user swipes. */
    public static void dismissVirtualKey(android.app.Activity activity) {
        // This replaces the whole system UI visibility, so any flags set earlier through this call
        // are dropped.
        activity.getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Devices without runtime permissions (below Android 6), where nothing is asked for. */
    public static boolean isSpecialDevice() {
        return Build.VERSION.SDK_INT < 23;
    }

    /** The permissions the app's manifest asks for; empty when they cannot be read. */
    public static List<String> getAllRequestedPermissions(Context ctx) {
        try {
            String[] requested = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            // An app that requests no permissions has a null array, hence the empty list. The list
            // is a new copy, so callers may change it.
            return requested == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(requested));
        } catch (PackageManager.NameNotFoundException e) {
            return new ArrayList<>();
        }
    }
}
