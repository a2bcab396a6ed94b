/*
 * An ArrayList filled in its constructor with the four install-shortcut permission names, one for
 * the platform and three for launcher packages.
 */
package com.cmcm.cmgame.byte_.shortcut;

import java.util.ArrayList;

final class ShortcutPermissions extends ArrayList<String> {
    ShortcutPermissions() {
        add("android.permission.INSTALL_SHORTCUT");
        add("com.android.launcher.permission.INSTALL_SHORTCUT");
        add("com.android.launcher2.permission.INSTALL_SHORTCUT");
        add("com.android.launcher3.permission.INSTALL_SHORTCUT");
    }
}
