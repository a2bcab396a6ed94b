package com.cmcm.cmgame;

/** The host's listener of the game centre's feed being ready (its cards and games shown). */
public interface IGameListReadyCallback {
    /**
     * GameView calls it at most once per view, at the first feed shown while it is set.
     */
    void onGameListReady();
}
