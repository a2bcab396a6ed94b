/*
 * Gson maps this description of a half-card group from JSON. "scale" holds the "width:height"
 * string that CardGroupHolder parses, and "data" holds the cards.
 */
package com.cmcm.cmgame.new_.cards;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HalfCardDescInfo extends BaseCardDescInfo {

    @SerializedName("scale")
    private String scale;

    public List<HalfCardItem> getData() {
        return data;
    }

    @SerializedName("data")
    private List<HalfCardItem> data;

    public String getScale() {
        return scale;
    }

    public static class HalfCardItem {
        public String getBackground() {
            return background;
        }

        public String getIcon() {
            return icon;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTarget() {
            return target;
        }

        public String getTitle() {
            return title;
        }

        @SerializedName("background")
        private String background;
        @SerializedName("icon")
        private String icon;
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("title")
        private String title;


        @SerializedName("target")
        private String target;
        @SerializedName("button_text")
        private String buttonText;
    }
}
