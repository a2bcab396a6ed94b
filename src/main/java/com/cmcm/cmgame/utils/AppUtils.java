package com.cmcm.cmgame.utils;

import android.content.Context;

/** The host app's own facts. */
public final class AppUtils {
    private AppUtils() {
    }

    /** The host app's version code; 0 when it can't be read. */
    public static int getVersionCode(Context ctx) {
        try {
            return (int) ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }
}
