package com.cmcm.cmgame.utils;

import android.graphics.Rect;
import android.view.View;

/** Whether a view is shown, and how much of it is on screen. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** True when the view is shown and at least {@code ratio} of its area is on screen. */
    public static boolean isViewVisible(View view, float ratio) {
        if (!isViewShown(view)) {
            return false;
        }
        Rect rect = new Rect();
        // False when the view is fully clipped or off screen.
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Using long keeps width times height from overflowing an int.
        long area = (long) view.getWidth() * view.getHeight();
        if (area <= 0) {
            return false;
        }
        // For example, a 100x200 view with ratio 0.5 needs at least 10000 px on screen.
        return (long) rect.width() * rect.height() >= ratio * area;
    }

    /** True when any part of the shown view is on screen. */
    public static boolean isVisibleOnScreen(View view) {
        return isViewShown(view) && view.getGlobalVisibleRect(new Rect());
    }

    /** True when the view and all its parents are VISIBLE and it is attached to a window. */
    public static boolean isViewShown(View view) {
        return view != null && view.isShown();
    }
}
