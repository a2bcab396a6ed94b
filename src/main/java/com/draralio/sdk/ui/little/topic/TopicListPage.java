/*
 * Topic list page whose static helpers read from DataPreference whether topics are shown and the
 * topic interval; its requestData override has an empty body.
 */
package com.draralio.sdk.ui.little.topic;

import com.draralio.sdk.data.DataPreference;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.BaseListPage;
import com.draralio.sdk.ui.little.LittlePageConfig;

public class TopicListPage extends BaseListPage {

    /**
     * Both helpers pass straight through to DataPreference, so the values come from wherever that
     * store was last written.
     */
    public static boolean isTopicDisplayEnabled() {
        return DataPreference.isTopicDisplay();
    }

    public static int getTopicInterval() {
        return DataPreference.getTopicInterval();
    }

    @Override
    protected void requestData(int requestPage, YLCallBack<MediaList> callBack, LittlePageConfig config) {

    }
}
