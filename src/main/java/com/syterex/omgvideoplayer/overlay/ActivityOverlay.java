/*
 * OverlayView subclass that inherits attach, show and hide, and adds setPosition and
 * onActivityResult entry points.
 */
package com.syterex.omgvideoplayer.overlay;

import android.app.Activity;

public class ActivityOverlay extends OverlayView {


    public void setPosition(int length) {
        throw null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode) {
        throw null;
    }
}
