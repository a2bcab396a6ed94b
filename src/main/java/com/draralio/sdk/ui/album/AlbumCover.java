package com.draralio.sdk.ui.album;

import com.draralio.sdk.data.entity.MediaInfo;

/** The album list's state: the video now playing, highlighted in the list. */
public class AlbumCover {
    /**
     * Set and read directly; no listener is told of changes.
     */
    public MediaInfo currentMedia;
}
