/*
 * OverlayView subclass that adds fade-range and fading-flag setters to the inherited behaviour.
 */
package com.syterex.omgvideoplayer.overlay;

public class FadingOverlay extends OverlayView {


    public void setFadeRange(int length, int length1) {
        throw null;
    }

    public void setFading(boolean fading) {
        throw null;
    }
}
