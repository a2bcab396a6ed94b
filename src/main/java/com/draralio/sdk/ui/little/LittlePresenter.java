/*
 * Owns the short-video list, which is the config's mediaList, and picks a source model from
 * config.littleType. It loads forwards (loadType 0), backwards (1) or from scratch (2). The
 * loading flag lets only one request run at a time. hasNext and hasPrevious turn off once a page
 * in that direction comes back empty or fails, which stops further requests that way. Each page is
 * deduplicated by video id before insertion, and then the activity is told where the new rows
 * went. The activity drives paging through onPageSelected, which also records the shown video id
 * in the config.
 */
package com.draralio.sdk.ui.little;

import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.source.AlbumFeedModel;
import com.draralio.sdk.ui.little.source.CpVideoModel;
import com.draralio.sdk.ui.little.source.SearchModel;
import com.draralio.sdk.ui.little.source.UgcFeedModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** The short-video page's presenter: holds the list, pages it through the source its config names. */
public class LittlePresenter extends YLPresenter<YLLittleVideoActivity, LittleModel> {
    final LittlePageConfig config;
    boolean hasPrevious;
    boolean hasNext = true;
    private boolean loading;

    public LittlePresenter(LittlePageConfig config) {
        this.config = config;
        // Only album sources start able to page backwards; for every other type load(1) returns at
        // once.
        hasPrevious = config.littleType == YLLittleType.ALBUM;
    }

    @Override
    protected LittleModel createModel() {
        switch (config.littleType) {
            case YLLittleType.CP:
                return new CpVideoModel();
            case YLLittleType.SEARCH:
                return new SearchModel();
            case YLLittleType.ALBUM:
                return new AlbumFeedModel();
            case YLLittleType.UGC_FEED:
                return new UgcFeedModel();
            default:
                // RELATE and any unknown type get a model that fails at once. That turns hasNext
                // off, so such pages show only the list they were given.
                return new LittleModel() {
                    @Override
                    protected void loadData(int loadType, YLCallBack<MediaList> back, LittlePageConfig config) {
                        back.onError(0, "0", "");
                    }
                };
        }
    }

    public List<MediaInfo> getMediaList() {
        return config.mediaList;
    }

    /** Asks the source for more (loadType 0) or a fresh list (2); the answer is added to the list. */
    void load(final int loadType) {
        // A call while another is running, or in a direction already marked finished, is dropped;
        // a refresh (2) ignores both direction flags.
        if (loading || (loadType == 0 && !hasNext) || (loadType == 1 && !hasPrevious)) return;
        loading = true;
        model.loadData(loadType, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList list) {
                loading = false;
                // Copied so the removals in prepareMediaList never touch the response's own list.
                List<MediaInfo> data = list == null || list.getData() == null ? new ArrayList<MediaInfo>() : new ArrayList<>(list.getData());
                // Cleared before deduplication, so a refresh is not emptied by ids that were
                // already on screen.
                if (loadType == 2) getMediaList().clear();
                prepareMediaList(data);
                // Measured after deduplication, so a page whose videos are all listed already also
                // ends paging in that direction.
                if (loadType == 1) hasPrevious = !data.isEmpty();
                else hasNext = !data.isEmpty();
                // Earlier pages go in at the front, others at the end; e.g. 5 new items for a list
                // of 10 give start 10 and count 5.
                int start = loadType == 1 ? 0 : getMediaList().size();
                getMediaList().addAll(start, data);
                notifyDataInserted(loadType == 2, start, data.size());
            }

            @Override
            public void onError(int code, String msg, String detail) {
                loading = false;
                // A failure ends paging in the direction that failed, the same as an empty page.
                if (loadType == 1) hasPrevious = false;
                else hasNext = false;
                showToast(detail);
            }
        }, config);
    }

    /** Drops empty entries and videos the list already has. */
    public void prepareMediaList(List<MediaInfo> list) {
        Set<String> ids = new HashSet<>();
        // The set starts with the listed ids, and add returns false for a repeat, so duplicates
        // are dropped both against the list and within the new page; a second video with a null id
        // is also dropped.
        for (MediaInfo m : getMediaList()) ids.add(m.getVideo_id());
        for (Iterator<MediaInfo> it = list.iterator(); it.hasNext(); ) {
            MediaInfo m = it.next();
            if (m == null || !ids.add(m.getVideo_id())) it.remove();
        }
    }

    public void notifyDataInserted(final boolean refresh, final int start, final int count) {
        doUITask(() -> ui.get().onDataInserted(refresh, start, count));
    }

    public void setLoadMoreState(boolean hasPrevious, boolean hasNext) {
        this.hasPrevious = hasPrevious;
        this.hasNext = hasNext;
        // Also clears loading, so the next load call is not blocked by an earlier request.
        loading = false;
    }

    public void selectMedia(final MediaInfo media) {
        if (media == null) return;
        doUITask(() -> {
            List<MediaInfo> list = getMediaList();
            for (int i = 0; i < list.size(); i++) {
                // Entries with a null id never match; with no match the view does not scroll.
                if (list.get(i).getVideo_id() != null && list.get(i).getVideo_id().equals(media.getVideo_id())) {
                    ui.get().scrollTo(i);
                    return;
                }
            }
        });
    }

    void onPageSelected(int position) {
        if (position < 0 || position >= getMediaList().size()) return;
        MediaInfo media = getMediaList().get(position);
        config.nowVideoId = media.getVideo_id();
        model.onPageSelected(position, media);
        // Landing on one of the last two positions asks for the next page; position 0 asks for the
        // previous one only when it is not also near the end. E.g. with 2 items, position 0 loads
        // forwards.
        if (position >= getMediaList().size() - 2) load(0);
        else if (position == 0) load(1);
    }
}
