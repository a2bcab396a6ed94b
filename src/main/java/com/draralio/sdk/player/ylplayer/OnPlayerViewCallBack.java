package com.draralio.sdk.player.ylplayer;

/** Player events besides state changes; override what is needed. */
public class OnPlayerViewCallBack {
    /** MediaPlayer info: {@code what} is a MediaPlayer.MEDIA_INFO_* code. */
    public void onInfo(YLPlayerView player, int what, int extra) {
    }
}
