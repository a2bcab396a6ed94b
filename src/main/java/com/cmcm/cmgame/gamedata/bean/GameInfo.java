package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

/** A game of the game centre. */
public class GameInfo {
    @SerializedName("gameId")
    private String gameId;
    @SerializedName("name")
    private String name;

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }
}
