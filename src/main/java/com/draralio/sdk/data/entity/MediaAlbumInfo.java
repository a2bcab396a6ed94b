/*
 * Gson fills a video's album id, its order within the album and a text form of that order.
 */
package com.draralio.sdk.data.entity;

import java.io.Serializable;

/** Where a video sits in its album. */
public class MediaAlbumInfo implements Serializable {
    private String album_id;
    /**
     * Missing keys leave ints at 0 and strings at null.
     */
    private int order_num;
    private String order_desc;

    public String getAlbum_id() {
        return album_id;
    }

    public int getOrder_num() {
        return order_num;
    }

    public String getOrder_desc() {
        return order_desc;
    }
}
