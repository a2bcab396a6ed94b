package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/** One cell of a scene's layout: the card's view name, its id and its description. */
public class CubeLayoutInfo {
    @SerializedName("view")
    private String view;
    @SerializedName("id")
    private String id;
    /**
     * Left as raw JSON because its shape depends on view; the matching converter parses it.
     */
    @SerializedName("desc")
    private JsonObject desc;

    public String getView() {
        return view;
    }

    public String getId() {
        return id;
    }

    public JsonObject getDesc() {
        return desc;
    }
}
