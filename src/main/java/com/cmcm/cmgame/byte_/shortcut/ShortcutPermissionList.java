/*
 * Shares a single permission list instance; as an interface field it is implicitly public, static
 * and final.
 */
package com.cmcm.cmgame.byte_.shortcut;

import java.util.List;

public interface ShortcutPermissionList {
    List<String> permissions = new ShortcutPermissions();
}
