package com.draralio.sdk.ui.little;

import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;

/** A source of the short-video page. loadType: 0 the next page, 1 the one before, 2 a fresh start. */
public abstract class LittleModel extends YLModel<LittlePresenter> {

    /**
     * Must answer through back, with success or error; the presenter stays loading and starts no
     * other load until one arrives.
     */
    protected abstract void loadData(int loadType, YLCallBack<MediaList> back, LittlePageConfig config);

    /** Starts the paging over. */
    protected void resetConfig(LittlePageConfig config) {
        // Sets nowPage back to 0; a null config is ignored.
        if (config != null) config.nowPage = 0;
    }

    protected void onPageSelected(int position, MediaInfo mediaInfo) {
    }
}
