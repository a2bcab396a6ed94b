/*
 * Loads the native-gamesdk library; loadNativeLibrary must run before stringFromJNI, whose code
 * lives in that library.
 */
package com.gm.commonlib;

public class gpvm {

    public static void loadNativeLibrary() {
        System.loadLibrary("native-gamesdk");
    }
    public static native String stringFromJNI(String androidid, int packageName);
}
