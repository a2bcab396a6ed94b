/*
 * Gson reads a banner card's description from a layout cell's desc into this class: the
 * width:height scale and a list of pictures, each with an image URL and a target. Plain getters
 * hand the values back.
 */
package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A banner card: the width:height scale and the pictures, each opening its target. */
public class BannerDescInfo extends BaseCardDescInfo {
    @SerializedName("scale")
    private String scale;
    @SerializedName("data")
    private List<Data> data;

    public static class Data {
        @SerializedName("img")
        private String img;
        @SerializedName("target")
        private String target;

        public String getImg() {
            return img;
        }

        public String getTarget() {
            return target;
        }
    }

    public String getScale() {
        return scale;
    }

    public List<Data> getData() {
        return data;
    }
}
