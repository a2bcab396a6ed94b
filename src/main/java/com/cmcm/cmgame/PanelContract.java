package com.cmcm.cmgame;

/** A quit panel as its recommended games see it: a tap on one starts that game. */
public interface PanelContract {
    /**
     * gameId is the tapped recommended game, not the game the panel belongs to.
     */
    void onGameStart(String gameId);
}
