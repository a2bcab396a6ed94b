/*
 * Stand-in for the closed CM shortcut library (com.cmcm.shortcut.core): what a
 * pinned-shortcut request reports back.
 */
package com.cmcm.shortcut.core;

public interface ShortcutCallback {
    /** The shortcut was pinned: its id, the id it was asked for under, and its label. */
    void onCreated(String id, String requestedId, String label);

    /** Whether the launcher lets the app pin shortcuts, checked on each request. */
    void onPermissionChecked(boolean granted);
}
