/*
 * Headless fragment that requests the runtime permissions passed in its arguments once its
 * activity exists, then routes the outcome to its callback cast to PermissionRequester and removes
 * itself. Denials trigger a rationale or settings dialog; full grants trigger a delayed retry.
 */
package app.permission;

import app.sdk.ui.PermissionRequester;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.xyxcpl.sdk.XyxActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {
    /**
     * Must be set before results arrive and must be a PermissionRequester, because results are
     * handled only through that cast.
     */
    public PermissionCallback callback;

    @Override // android.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<String> permissions = getArguments().getStringArrayList("request_permissions");
        if (permissions != null && permissions.size() != 0) {
            // Below API 23 nothing is requested, so no result callback follows and the fragment
            // stays attached.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), getArguments().getInt("request_code"));
            }
        }
    }

    @Override // android.app.Fragment
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.callback == null) {
            return;
        }
        // Results under any other request code are ignored apart from the fragment removing
        // itself.
        if (requestCode == 110) {
            // An empty result array skips the denial check and calls onResult(null,
            // false).
            if (permissions.length > 0) {
                List<String> deniedPermissions = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        deniedPermissions.add(permissions[i]);
                    }
                }
                if (deniedPermissions.size() > 0) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        // Only the first denied permission decides between the rationale dialog
                        // and the settings dialog.
                        if (shouldShowRequestPermissionRationale(deniedPermissions.get(0))) {
                            XyxActivity.showRationaleDialog(((PermissionRequester) this.callback).activity);
                        } else {
                            XyxActivity.showSettingsDialog(((PermissionRequester) this.callback).activity);
                        }
                    }
                } else {
                    ((PermissionRequester) this.callback).retryAfterDelay();
                }
            } else {
                ((PermissionRequester) this.callback).onResult(null, false);
            }
        }
        // Reached only with a callback set; a null callback returns early and leaves the fragment
        // attached.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
