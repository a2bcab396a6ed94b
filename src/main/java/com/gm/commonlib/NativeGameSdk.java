package com.gm.commonlib;

/** Loads the SDK's native library when the device has it; the account code runs without it too. */
public class NativeGameSdk {
    private static boolean loaded;

    public static void loadNativeLibrary() {
        // After a successful load, later calls do nothing. After a failure, each call tries again.
        if (loaded) return;
        try {
            System.loadLibrary("native-gamesdk");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
    }
}
