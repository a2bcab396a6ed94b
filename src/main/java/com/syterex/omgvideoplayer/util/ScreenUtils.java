package com.syterex.omgvideoplayer.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Class for screen utility.
 */
public class ScreenUtils {

    /**
     * Get the brightness of the screen.
     * @param context the context.
     * @return the brightness, or 0 if the setting is not found.
     */
    public static int getBrightness(Context context) {
        // SCREEN_BRIGHTNESS is read from the system-wide setting, not from this app's window.
        ContentResolver cr = context.getContentResolver();
        try {
            int brightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
            return brightness;
        } catch (Settings.SettingNotFoundException e) {
        }

        return 0;
    }

    /**
     * Get the width of the screen in pixels.
     * @param context The current context.
     * @return The width in pixels.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics outMetrics = new DisplayMetrics();
        // These metrics follow the current rotation, so width and height swap when the device
        // turns.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Get the height of the screen in pixels.
     * @param context The current context.
     * @return The height in pixels.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Sets immersive mode on a window.
     *
     * @param window A window.
     */
    public static void setImmersiveMode(Window window) {
        // A null window is ignored, so callers may pass getWindow() unchecked.
        if (window == null) {
            return;
        }
        // This replaces every earlier flag on the decor view. Sticky mode lets a swipe reveal the
        // bars briefly; the layout flags keep content sized as if the navigation bar were hidden.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }
}
