package com.draralio.sdk.ui.album;

import com.draralio.sdk.data.entity.MediaInfo;

import java.util.List;

/**
 * startNum is the list index where the page begins; pageCount is 0 for a null or empty page.
 */
public interface AlbumListener {
    /** A video of the album was picked. */
    void onMediaSelected(MediaInfo mediaInfo);

    /** A page of the album arrived: loadType 0 before the first video, 1 after the last. */
    void onAlbumDataLoaded(int loadType, List<MediaInfo> dataList, int startNum, int pageCount);
}
