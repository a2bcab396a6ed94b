package com.draralio.sdk.player.ylplayer;

/** Player-wide settings. */
public final class YLPlayerConfig {
    private static final YLPlayerConfig CONFIG = new YLPlayerConfig();
    private int seekBarBottomPadding;

    public static YLPlayerConfig config() {
        return CONFIG;
    }

    /** Bottom padding of the short-video seek bar, in dp. */
    public int getSeekBarBottomPadding() {
        return seekBarBottomPadding;
    }

    /**
     * Returns this so settings chain; the dp value is stored as given, without conversion here.
     */
    public YLPlayerConfig setSeekBarBottomPadding(int dp) {
        this.seekBarBottomPadding = dp;
        return this;
    }
}
