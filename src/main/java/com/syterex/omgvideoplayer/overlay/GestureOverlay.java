/*
 * OverlayView subclass that adds an isGestureActive query to the inherited behaviour.
 */
package com.syterex.omgvideoplayer.overlay;

public class GestureOverlay extends OverlayView {
    public boolean isGestureActive() {
        throw null;
    }
}
