package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

/** A game entry of a layout or games reply. */
public class GameInfoWrapper {
    @SerializedName("info")
    private GameInfo info;

    /**
     * Null when the entry has no info object.
     */
    public GameInfo getInfo() {
        return info;
    }
}
