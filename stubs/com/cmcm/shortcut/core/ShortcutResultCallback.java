/*
 * Stand-in for the closed CM shortcut library (com.cmcm.shortcut.core): the
 * base class callers extend to hear about shortcut requests.
 */
package com.cmcm.shortcut.core;

public abstract class ShortcutResultCallback implements ShortcutCallback {
}
