package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/** The host app's own facts. */
public final class AppUtils {
    private AppUtils() {
    }

    /** The host app's version code; 0 when it can't be read. */
    public static int getVersionCode(Context ctx) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // From Android 9 the long version code is read, and the cast to int keeps only its low
            // 32 bits.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
