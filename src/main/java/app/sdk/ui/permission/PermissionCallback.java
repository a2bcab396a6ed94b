package app.sdk.ui.permission;

import java.util.List;

/** The outcome of a permission request: the permissions asked and whether all were granted. */
public interface PermissionCallback extends app.permission.PermissionCallback {
    /**
     * Shares its simple name with the app.permission interface it extends, so imports decide which
     * one is meant.
     */
    void onResult(List<String> permissions, boolean isAllGranted);
}
