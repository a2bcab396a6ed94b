package com.draralio.sdk.player.ylplayer;

/** How the video fills the player: whole video inside (FIT) or cropped to fill (FILL). */
public enum PlayerStyle {
    /**
     * YLPlayerView rescales its texture for the style on every layout.
     */
    FIT, FILL
}
