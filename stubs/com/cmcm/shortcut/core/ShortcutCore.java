/*
 * Stand-in for the closed CM shortcut library (com.cmcm.shortcut.core): pins a
 * launcher shortcut through Android's ShortcutManager (Android 8+) and tells the registered
 * callbacks whether pinning is allowed and when it was done; opens the app's settings page.
 */
package com.cmcm.shortcut.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShortcutCore {
    private static final ShortcutCore INSTANCE = new ShortcutCore();
    private final List<ShortcutCallback> callbacks = new CopyOnWriteArrayList<>();

    public static ShortcutCore getInstance() {
        return INSTANCE;
    }

    /** Adds a callback; the same one added again is kept once. */
    public void registerCallback(ShortcutCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Asks the launcher to pin the shortcut. Callbacks hear whether pinning is allowed and, when the
     * request was taken, that the shortcut was created. False when nothing was pinned.
     */
    public boolean addShortcut(Context context, ShortcutInfo info) {
        ShortcutManager manager = Build.VERSION.SDK_INT >= 26 ? context.getSystemService(ShortcutManager.class) : null;
        boolean allowed = manager != null && manager.isRequestPinShortcutSupported();
        for (ShortcutCallback c : callbacks) {
            c.onPermissionChecked(allowed);
        }
        if (!allowed || !info.autoPin) {
            return false;
        }
        Intent intent = info.intent;
        if (intent.getAction() == null) {
            intent.setAction(Intent.ACTION_VIEW);
        }
        android.content.pm.ShortcutInfo.Builder builder = new android.content.pm.ShortcutInfo.Builder(context, info.id)
                .setShortLabel(info.label)
                .setLongLabel(info.name == null ? info.label : info.name)
                .setIntent(intent);
        if (info.icon != null) {
            builder.setIcon(Icon.createWithBitmap(toBitmap(info.icon)));
        }
        boolean pinned = manager.requestPinShortcut(builder.build(), null);
        if (pinned) {
            for (ShortcutCallback c : callbacks) {
                c.onCreated(info.id, info.id, info.label);
            }
        }
        return pinned;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Opens the app's settings page, where the launcher-shortcut permission is turned on. */
    public void openPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openPermissionSettings(Context context) {
        openPermissionSetting(context);
    }
}
