package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A ranking card: title and the game ids in rank order. */
public class RankCardDescInfo extends BaseCardDescInfo {
    @SerializedName("title")
    private String title;
    @SerializedName("data")
    private List<String> data;

    public String getTitle() {
        return title;
    }

    /**
     * Game ids, first ranked first; null when data is absent.
     */
    public List<String> getData() {
        return data;
    }
}
