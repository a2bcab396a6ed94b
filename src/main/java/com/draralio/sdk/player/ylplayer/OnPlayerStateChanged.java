package com.draralio.sdk.player.ylplayer;

/** Told of every player state change. */
public interface OnPlayerStateChanged {
    /**
     * Called after getState() already returns newState; oldState is the state before.
     */
    void onStateChanged(YLPlayerView playerView, PlayerState oldState, PlayerState newState);
}
