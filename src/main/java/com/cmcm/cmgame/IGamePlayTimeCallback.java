package com.cmcm.cmgame;

/** The host's listener of play time: the game and how many seconds it was played. */
public interface IGamePlayTimeCallback {
    /**
     * playTime is whole seconds rounded down, told once per game page.
     */
    void gamePlayTimeCallback(String gameId, int playTime);
}
