/*
 * Gson reads an incentives card's description into this class. Each Data entry names a reward with
 * its icon and the target it opens; fields missing from the JSON stay null.
 */
package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** An incentives card: rewards, each a name and icon opening its target. */
public class RewardCardDescInfo extends BaseCardDescInfo {
    @SerializedName("data")
    private List<Data> data;

    public static class Data {
        @SerializedName("name")
        private String name;
        @SerializedName("icon")
        private String icon;
        @SerializedName("target")
        private String target;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getTarget() {
            return target;
        }
    }

    /**
     * Null when the desc has no data key.
     */
    public List<Data> getData() {
        return data;
    }
}
