/*
 * Static helpers the offer walls call: checking a package, checking whether storage permissions
 * apply and are granted, opening a URL outside the app, installing an APK and posting work to the
 * main thread. Lookup and launch failures are caught and turned into false or a printed stack
 * trace.
 */
package com.evdalin.htsw.game.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * App, permission and install helpers for the H5 offer walls.
 */
public class AppUtils {
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean isApkInstalled(Context context, String packageName) {
        try {
            // Any exception, including NameNotFoundException for a package that is not installed,
            // is read as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** True on Android 6 to 9, where writing downloads to shared storage needs a runtime permission. */
    public static boolean verCodeInMQ() {
        // For example, API 28 gives true and API 29 gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /** True if any of the permissions is not granted. */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public static void jumpToBrowser(Context context, String url) {
        try {
            // NEW_TASK lets a non-Activity context start the activity; if no app can handle the
            // intent, the exception is caught and only printed.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void installAPK(Context context, File apk) {
        // The fully qualified name is needed because this class has the same simple name.
        com.blankj.utilcode.util.AppUtils.installApp(apk);
    }

    public static void runInUiThread(Runnable runnable) {
        // The runnable always goes through the queue, so it runs later even when this is called on
        // the main thread.
        MAIN.post(runnable);
    }
}
