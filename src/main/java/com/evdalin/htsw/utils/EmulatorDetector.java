/*
 * Decides whether the app runs on an emulator with three checks in order: build property strings,
 * then known emulator device files, then the ro.kernel.qemu property when that check is enabled.
 * Each check returns true on its first hit. The builder-style setters must be called before
 * detect, because the worker thread reads those flags when it runs.
 */
package com.evdalin.htsw.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Emulator check from build properties and emulator device files (and, optionally, QEMU system
 * properties). {@link #detect} works on a background thread and answers there.
 */
public class EmulatorDetector {
    private static final String TAG = "EmulatorDetector";
    /**
     * The existence of any one of these paths counts as an emulator.
     */
    private static final String[] QEMU_FILES = {"/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/socket/genyd", "/dev/socket/baseband_genyd"};

    private final Context context;
    private boolean debug;
    private boolean checkQemuProps = true;

    public interface OnEmulatorDetectorListener {
        void onResult(boolean isEmulator);
    }

    private EmulatorDetector(Context context) {
        // Keeps the application context, so the detector does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static EmulatorDetector with(Context context) {
        return new EmulatorDetector(context);
    }

    public EmulatorDetector setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * Turns the final ro.kernel.qemu check on or off; it is on by default.
     */
    public EmulatorDetector setCheckQumeProps(boolean check) {
        this.checkQemuProps = check;
        return this;
    }

    /**
     * Each call starts a new thread; with a null listener the checks still run and the result is
     * only logged when debug is set.
     */
    public void detect(final OnEmulatorDetectorListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = detect();
                if (debug) Log.d(TAG, "isEmulator=" + result);
                if (listener != null) listener.onResult(result);
            }
        }).start();
    }

    private boolean detect() {
        String fp = Build.FINGERPRINT, model = Build.MODEL, product = Build.PRODUCT, hw = Build.HARDWARE;
        if (fp.startsWith("generic") || fp.startsWith("unknown") || model.contains("google_sdk")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion") || product.contains("sdk") || product.contains("vbox")
                || hw.contains("goldfish") || hw.contains("ranchu") || hw.contains("vbox")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))) {
            return true;
        }
        for (String f : QEMU_FILES) {
            if (new File(f).exists()) return true;
        }
        // Reached only when no build property and no file matched; a value other than "1", or ""
        // after a failed read, gives false.
        return checkQemuProps && "1".equals(getProp("ro.kernel.qemu"));
    }

    /** Reads a system property through android.os.SystemProperties; "" when unavailable. */
    public static String getProp(String key) {
        try {
            // SystemProperties is not part of the public SDK, so it is reached by reflection; any
            // failure falls through to the catch.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String v = (String) get.invoke(null, key);
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }
}
