package com.draralio.sdk.ui.album;

import androidx.lifecycle.ViewModel;

import com.draralio.sdk.data.entity.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/** An album's videos as far as loaded, shared by the short-video page and its album list. */
public class AlbumViewModel extends ViewModel {
    /**
     * Both sides count as open until a page from that side arrives empty.
     */
    public boolean hasPrevious = true;
    public boolean hasNext = true;
    private final List<MediaInfo> albumList = new ArrayList<>();
    private MediaInfo currentMedia;
    private AlbumListener albumListener;

    public void setAlbumListener(AlbumListener listener) {
        albumListener = listener;
    }

    public MediaInfo getFirstMedia() {
        return albumList.isEmpty() ? null : albumList.get(0);
    }

    public MediaInfo getLastMedia() {
        return albumList.isEmpty() ? null : albumList.get(albumList.size() - 1);
    }

    /** Adds a page: loadType 0 goes before the first video, 1 after the last; an empty page ends that side. */
    public void addAlbumList(int loadType, List<MediaInfo> list) {
        int start;
        if (loadType == 0) {
            // A null or empty page closes the side and adds nothing, yet the listener still hears
            // of it with count 0.
            hasPrevious = list != null && !list.isEmpty();
            if (hasPrevious) albumList.addAll(0, list);
            start = 0;
        } else {
            hasNext = list != null && !list.isEmpty();
            // Taken before adding, so it is the index of the page's first video; with 10 videos
            // loaded, start is 10.
            start = albumList.size();
            if (hasNext) albumList.addAll(list);
        }
        if (albumListener != null) albumListener.onAlbumDataLoaded(loadType, list, start, list == null ? 0 : list.size());
    }

    /** The video now playing; the first one known starts the album list. */
    public void setCurrentMedia(MediaInfo media) {
        currentMedia = media;
        // Seeds an empty list so later pages have a video to load around.
        if (albumList.isEmpty() && media != null) albumList.add(media);
    }

    /** The album list picked a video. */
    public void selectMedia(MediaInfo media) {
        currentMedia = media;
        if (albumListener != null) albumListener.onMediaSelected(media);
    }
}
