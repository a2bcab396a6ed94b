/*
 * Related-video list page whose requestData override has an empty body, so it neither sends a
 * request nor invokes the callback.
 */
package com.draralio.sdk.ui.little.relate;

import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.BaseListPage;
import com.draralio.sdk.ui.little.LittlePageConfig;

public class RelateListPage extends BaseListPage {

    @Override
    protected void requestData(int requestPage, YLCallBack<MediaList> callBack, LittlePageConfig config) {

    }
}
