/*
 * A video parsed by Gson from its JSON keys, with the creator and album details nested inside. It
 * is Serializable, like the Provider and MediaAlbumInfo it holds, so the whole object can be
 * serialized in one piece.
 */
package com.draralio.sdk.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One video. */
public class MediaInfo implements Serializable {
    private String video_id;
    private String title;
    private String image;
    /**
     * Read from the JSON key "f_img"; every other field uses its own name as the key.
     */
    @SerializedName("f_img")
    private String fImg;
    private String url;
    private int duration;
    private int like_num;
    private Provider provider;
    /**
     * Null when the answer has no album_info, so getAlbumInfo() callers must check it.
     */
    private MediaAlbumInfo album_info;

    public String getVideo_id() {
        return video_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getFImg() {
        return fImg;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    public int getLike_num() {
        return like_num;
    }

    public Provider getProvider() {
        return provider;
    }

    public MediaAlbumInfo getAlbumInfo() {
        return album_info;
    }
}
