package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A tabs card: its title and the sub_tab cells, one per tab. */
public class TabsDescInfo extends BaseCardDescInfo {
    @SerializedName("title")
    private String title;
    @SerializedName("data")
    private List<CubeLayoutInfo> data;

    public String getTitle() {
        return title;
    }

    /**
     * Cells as sent; nothing here checks that their view is sub_tab.
     */
    public List<CubeLayoutInfo> getData() {
        return data;
    }
}
