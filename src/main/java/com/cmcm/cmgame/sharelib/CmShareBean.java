package com.cmcm.cmgame.sharelib;

/** What is shared: the game and the share scene (action). */
public class CmShareBean {
    private String gameId;
    /**
     * The share scene, sent as the scene column.
     */
    private int action;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
