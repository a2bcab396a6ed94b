/*
 * Stand-in for the closed shortcut-permission checker SDK (shortcutpermission.checker):
 * reads from Android's ShortcutManager whether the launcher lets the app pin shortcuts.
 */
package shortcutpermission.checker.impl.core;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;

public class ShortcutPermission {
    public static final int GRANTED = 0;
    public static final int DENIED = -1;
    /** Before Android 8 the launcher's answer cannot be read. */
    public static final int UNKNOWN = 2;

    public static int check(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return UNKNOWN;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        return manager != null && manager.isRequestPinShortcutSupported() ? GRANTED : DENIED;
    }
}
