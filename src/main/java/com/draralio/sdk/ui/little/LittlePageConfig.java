/*
 * Serializable so the whole config, list included, can ride in an Intent extra; every setter
 * returns this for chaining.
 */
package com.draralio.sdk.ui.little;

import com.draralio.sdk.data.entity.MediaInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What the short-video page shows: its source (YLLittleType), the list so far and the video to start at. */
public class LittlePageConfig implements Serializable {
    public String cpId;
    public String keyword;
    /**
     * The paging counter read by the sources; LittleModel.resetConfig sets it back to 0.
     */
    public int nowPage;
    public int videoType;
    public int littleType;
    public boolean adEnable = true;
    public String nowVideoId;
    /**
     * The presenter uses this very list as its live list, and the activity's adapter is handed the
     * same object, so all three share one ArrayList.
     */
    public ArrayList<MediaInfo> mediaList = new ArrayList<>();

    public LittlePageConfig setAdEnable(boolean adEnable) {
        this.adEnable = adEnable;
        return this;
    }

    public LittlePageConfig setVideoType(int videoType) {
        this.videoType = videoType;
        return this;
    }

    public LittlePageConfig setCpId(String cpId) {
        this.cpId = cpId;
        return this;
    }

    public LittlePageConfig setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public LittlePageConfig setNowPage(int nowPage) {
        this.nowPage = nowPage;
        return this;
    }

    public LittlePageConfig setLittleType(int littleType) {
        this.littleType = littleType;
        return this;
    }

    public LittlePageConfig setMediaList(List<MediaInfo> list) {
        // Copies into a new ArrayList, so later changes to the caller's list do not leak in; null
        // becomes an empty list.
        mediaList = list == null ? new ArrayList<MediaInfo>() : new ArrayList<>(list);
        return this;
    }

    public LittlePageConfig setNowVideoId(String nowVideoId) {
        this.nowVideoId = nowVideoId;
        return this;
    }
}
