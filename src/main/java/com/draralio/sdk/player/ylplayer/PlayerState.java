package com.draralio.sdk.player.ylplayer;

/** Player states; {@code value} orders them from idle through playing to finished. */
public enum PlayerState {
    /**
     * YLPlayerView treats values PREPARED through COMPLETE as a prepared MediaPlayer, so keep this
     * order.
     */
    RESET(0), PREPARING(1), PREPARED(2), START(3), RESUME(4), PAUSE(5), COMPLETE(6), STOP(7), ERROR(8), RELEASE(9);

    public final int value;

    PlayerState(int value) {
        this.value = value;
    }
}
