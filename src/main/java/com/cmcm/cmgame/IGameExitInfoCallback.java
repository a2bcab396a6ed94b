package com.cmcm.cmgame;

/** The host's listener of games being left: the game the user left. */
public interface IGameExitInfoCallback {
    /**
     * Called from the game page's single play-end report, after the play-time callback.
     */
    void gameExitInfoCallback(String gameId);
}
