package com.cmcm.cmgame.byte_.shortcut;

import android.content.Context;

import com.cmcm.cmgame.utils.DeviceUtils;

import java.util.List;

public class ShortcutPermissionChecker {

    /**
     * Returns true only when the app's requested permissions include all four names in
     * ShortcutPermissionList; a single missing name gives false.
     */
    public static boolean hasShortcutPermission(Context context) {
        List<String> permissionList = DeviceUtils.getAllRequestedPermissions(context);

        return permissionList.containsAll(ShortcutPermissionList.permissions);
    }

}
