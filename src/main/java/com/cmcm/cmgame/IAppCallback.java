package com.cmcm.cmgame;

/** The host's listener of game taps in the game centre. */
public interface IAppCallback {
    /**
     * Set through CmGameSdk.setGameClickCallback; only one is held at a time.
     */
    void gameClickCallback(String gameId, String gameName);
}
