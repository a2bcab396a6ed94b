/*
 * Animates an arrow ImageView through half a turn about its centre for expand/collapse toggles.
 */
package com.evdalin.htsw.utils;

import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class RotateUtils {
    private RotateUtils() {
    }

    public static void rotateArrow(ImageView view, boolean isExpand) {
        // Pivot is the view's centre in its own pixels; before layout, width and height are 0.
        float pivotX = view.getWidth() / 2f;
        float pivotY = view.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 0f;
        // Expanding turns 180 to 360 and collapsing 0 to 180; setFillAfter keeps the final angle
        // shown.
        if (isExpand) {
            fromDegrees = 180.0f;
            toDegrees = 360.0f;
        } else {
            fromDegrees = 0.0f;
            toDegrees = 180.0f;
        }

        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(100);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
