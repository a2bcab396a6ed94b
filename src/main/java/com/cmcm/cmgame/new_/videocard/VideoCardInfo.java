/*
 * Gson-mapped description of a video card. It holds a name shown as the card title, a scale string
 * that VideoCardPresenter reads as width:height, and a list of VideoItem entries. Each entry has
 * title and description text, an icon URL, a video URL, and a target that the adapter opens on
 * click and parses for a game id.
 */
package com.cmcm.cmgame.new_.videocard;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoCardInfo extends BaseCardDescInfo {
    /**
     * Expected in a form such as "16:9"; text that cannot be parsed is logged and ignored by the
     * presenter.
     */
    @SerializedName("scale")
    private String scale;

    @SerializedName("name")
    private String name;

    @SerializedName("data")
    private List<VideoItem> data;

    public List<VideoItem> getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getScale() {
        return scale;
    }

    public static class VideoItem {
        @SerializedName("title")
        private String title;

        @SerializedName("desc")
        private String desc;

        @SerializedName("icon")
        private String iconUrl;

        @SerializedName("video_url")
        private String videoUrl;

        @SerializedName("target")
        private String target;

        public String getDesc() {
            return desc;
        }

        public String getTarget() {
            return target;
        }

        public String getIcon() {
            return iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
