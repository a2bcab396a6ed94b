package com.draralio.sdk.ui.little;

import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;

/** A page of the short-video list that asks for its videos page by page. */
public abstract class BaseListPage {
    /**
     * Asks for the given page and reports the result through callBack.
     */
    protected abstract void requestData(int requestPage, YLCallBack<MediaList> callBack, LittlePageConfig config);
}
