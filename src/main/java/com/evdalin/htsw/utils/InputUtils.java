package com.evdalin.htsw.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Keyboard helpers.
 */
public class InputUtils {
    /**
     * True when the focused view is an EditText and the touch lies outside it, i.e. the soft
     * keyboard should be hidden.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Focus on anything but an EditText never hides the keyboard.
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        float x = event.getX(), y = event.getY();
        // The edges count as inside, e.g. x equal to the right edge keeps the keyboard.
        return x < loc[0] || x > loc[0] + v.getWidth() || y < loc[1] || y > loc[1] + v.getHeight();
    }
}
