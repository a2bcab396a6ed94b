/*
 * Checks the runtime permissions of a request type and, when some are missing, opens this activity
 * to ask for them, handing back the outcome through a callback kept in a static field. The flow
 * runs from requestPermission to onCreate, which asks the system, then to
 * onRequestPermissionsResult. finishWith then closes the page and calls back only when every
 * permission was granted.
 */
package com.cmcm.cmgame.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A see-through page that asks for the permissions of a request type (1: phone state and storage,
 * which the game's ads read) and tells the caller when they are granted.
 */
public class PermissionRequestActivity extends Activity {
    private static final String EXTRA_TYPE = "ext_permission_type";
    /**
     * Holds one pending callback: a second request made before the first finishes replaces it, and
     * finishWith clears it.
     */
    private static PermissionCallback pendingCallback;

    public interface PermissionCallback {
        void onPermissionGranted();
    }

    static String[] permissionsOf(int type) {
        if (type == 1) {
            return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // Any type other than 1 needs no permission, so requestPermission calls back at once.
        return new String[0];
    }

    /** Calls back at once when every permission of the type is held; otherwise asks for them first. */
    public static void requestPermission(Context context, PermissionCallback callback, int type) {
        if (missing(context, permissionsOf(type)).isEmpty()) {
            callback.onPermissionGranted();
            return;
        }
        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static List<String> missing(Context context, String[] permissions) {
        List<String> out = new ArrayList<>();
        for (String p : permissions) {
            // Below API 23 permissions are granted at install, so nothing counts as missing and
            // the caller is called back immediately.
            if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                out.add(p);
            }
        }
        return out;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> need = missing(this, permissionsOf(getIntent().getIntExtra(EXTRA_TYPE, 0)));
        if (need.isEmpty() || Build.VERSION.SDK_INT < 23) {
            finishWith(true);
            return;
        }
        requestPermissions(need.toArray(new String[0]), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as denied; otherwise
        // every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        finishWith(granted);
    }

    private void finishWith(boolean granted) {
        PermissionCallback callback = pendingCallback;
        // The field is cleared before the page finishes, and on denial the callback is dropped
        // without being called.
        pendingCallback = null;
        finish();
        if (granted && callback != null) {
            callback.onPermissionGranted();
        }
    }
}
