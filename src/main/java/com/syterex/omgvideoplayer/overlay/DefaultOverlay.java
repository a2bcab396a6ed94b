/*
 * Concrete OverlayView that adds nothing, relying wholly on the inherited overlay behaviour.
 */
package com.syterex.omgvideoplayer.overlay;

public class DefaultOverlay extends OverlayView {

}
