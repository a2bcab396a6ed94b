/*
 * OverlayView subclass that adds setProgress and setProgressRange to the inherited attach, show
 * and hide behaviour.
 */
package com.syterex.omgvideoplayer.overlay;

public class ProgressOverlay extends OverlayView {


    public void setProgress(int length) {
        throw null;
    }

    public void setProgressRange(int length, int length1) {
        throw null;
    }
}
