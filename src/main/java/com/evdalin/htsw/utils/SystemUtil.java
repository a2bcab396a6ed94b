package com.evdalin.htsw.utils;

import android.content.Context;

import java.io.File;

/**
 * Device state checks reported to the server.
 */
public class SystemUtil {
    private static final String[] SU_PATHS = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
            "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/", "/su/bin/"};

    /** True when an su binary is present, i.e. the device is rooted. */
    public static boolean isSuEnable() {
        for (String path : SU_PATHS) {
            // Existence of an su file in any listed directory is enough.
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The unusual_type sent to member/memberDevice: "1" emulator, "2" rooted, both joined by a
     * comma, "0" for neither.
     */
    public static String getUnusualTypeStr(Context context, boolean isEmulator) {
        boolean root = isSuEnable();
        // Both flags give "1,2", with the emulator first.
        if (isEmulator && root) return "1,2";
        return isEmulator ? "1" : root ? "2" : "0";
    }
}
