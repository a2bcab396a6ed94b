/*
 * Requests storage permissions at runtime; the user's answer comes back to the activity's
 * onRequestPermissionsResult under REQUEST_EXTERNAL_STORAGE.
 */
package com.evdalin.htsw.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Runtime permission requests.
 */
public class PermisionUtils {
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Asks for storage access if it is not granted yet. */
    public static void verifyStoragePermissions(Activity activity) {
        // Only write access is checked, but read and write are requested together in one dialog.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
