package com.draralio.sdk.player.ylplayer.ui.event;

/** Posted when the user starts (true) or stops (false) dragging the short-video seek bar. */
public class SeekTrackEvent {
    public final boolean tracking;

    /**
     * true from drag start until the matching false event.
     */
    public SeekTrackEvent(boolean tracking) {
        this.tracking = tracking;
    }
}
