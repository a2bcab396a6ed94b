// Stand-in for the closed XYX SDK: its page. It asks once for agreement to its terms, then for the
// permissions it needs, then for the device's OAID, and keeps each outcome in its fields.
package com.xyxcpl.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.core.MdidSdkHelper;

import app.dialog.DialogCallback;
import app.dialog.DialogHelper;
import app.permission.PermissionFragment;
import app.sdk.ui.ActivityHolder;
import app.sdk.ui.AgreeCallback;
import app.sdk.ui.DismissCallback;
import app.sdk.ui.PermissionRequester;
import app.sdk.ui.RetryCallback;
import app.sdk.ui.nonwifi.AppUtils2;
import app.xyx.support.OaidListener;
import app.xyx.support.PrefsStore;
import app.xyx.support.TimeoutTask;

import java.util.ArrayList;

public class XyxActivity extends Activity {
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean shouldDelay = true;
    public boolean accepted;
    /** Null until the permission check ends. */
    public Boolean permissionsGranted;
    public String oaid;
    public String vaid;
    public String aaid;
    /** The OAID error code, -1 while none. */
    public int oaidError = -1;
    public DialogHelper dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accepted = PrefsStore.getInstance().getBoolean2(this, "accepted", false);
        if (accepted) {
            checkPermissions(this);
        } else {
            dialog = new DialogHelper(this);
            showDialog(1, "xyx_agreement", new AgreeCallback(this, dialog));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (accepted) {
            checkPermissions(this);
        }
    }

    private void showDialog(int type, String content, DialogCallback callback) {
        dialog.createDialog(type, callback);
        dialog.setContent(getString(AppUtils2.getResourceId(this, "string", content)));
        dialog.displayDialog();
    }

    public void quit(boolean ok) {
        setResult(ok ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    public static void setAccepted(XyxActivity a, boolean accepted) {
        a.accepted = accepted;
        PrefsStore.getInstance().putBoolean(a, "accepted", accepted);
    }

    public static void retry(XyxActivity a) {
        checkPermissions(a);
    }

    /** Asks for the permissions still missing through a PermissionFragment, or goes on when none is. */
    public static void checkPermissions(XyxActivity a) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (a.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onPermissionsGranted(a);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("request_permissions", missing);
        args.putInt("request_code", 110);
        fragment.setArguments(args);
        fragment.callback = new PermissionRequester(a);
        a.getFragmentManager().beginTransaction().add(fragment, "xyx_permissions").commitAllowingStateLoss();
    }

    public static boolean shouldDelay(XyxActivity a) {
        return a.shouldDelay;
    }

    public static void setShouldDelay(XyxActivity a, boolean delay) {
        a.shouldDelay = delay;
    }

    public static Handler getHandler(XyxActivity a) {
        return a.handler;
    }

    /** Asks for the OAID, giving up with code 3 after 5 s. */
    public static void onPermissionsGranted(XyxActivity a) {
        a.permissionsGranted = true;
        OaidListener listener = new OaidListener(new ActivityHolder(a));
        a.handler.postDelayed(new TimeoutTask(listener), 5000);
        MdidSdkHelper.InitSdk(a.getApplicationContext(), false, listener);
    }

    public static void onPermissionsDenied(XyxActivity a) {
        a.permissionsGranted = false;
        showSettingsDialog(a);
    }

    public static void showRationaleDialog(XyxActivity a) {
        a.dialog = new DialogHelper(a);
        a.showDialog(1, "xyx_permission_rationale", new RetryCallback(a, a.dialog));
    }

    public static void showSettingsDialog(XyxActivity a) {
        a.dialog = new DialogHelper(a);
        a.showDialog(9, "xyx_permission_settings", new DismissCallback(a, a.dialog));
    }

    public static void onOaidFailed(XyxActivity a, int code) {
        a.oaidError = code;
    }

    public static void setOaid(XyxActivity a, String oaid) {
        a.oaid = oaid;
    }

    public static void setVaid(XyxActivity a, String vaid) {
        a.vaid = vaid;
    }

    public static void setAaid(XyxActivity a, String aaid) {
        a.aaid = aaid;
    }

    public static void onOaidReceived(XyxActivity a) {
        a.oaidError = -1;
    }
}
