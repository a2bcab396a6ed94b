package com.cmcm.cmgame.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewDetacher {
    private ViewDetacher() {
    }

    /** Removes the view from its parent, if it has one, so it can be added elsewhere. */
    public static void detach(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // A view must have no parent before addView, or that call throws IllegalStateException.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
