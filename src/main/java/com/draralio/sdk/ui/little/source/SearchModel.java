/*
 * Runs a keyword search for videos, 8 results per page, by page number. Load types 1 and 2 end
 * with an error callback. A request needs a non-empty keyword in the config.
 */
package com.draralio.sdk.ui.little.source;

import android.text.TextUtils;

import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.LittleModel;
import com.draralio.sdk.ui.little.LittlePageConfig;

import java.util.HashMap;

public class SearchModel extends LittleModel {

    @Override
    protected void loadData(final int loadType, YLCallBack<MediaList> back,
                     LittlePageConfig config) {
        if (loadType == 2) {
            back.onError(0, "0", "");
            return;
        } else if (loadType == 1) {
            back.onError(0, "0", "");
            return;
        }

        // A missing config or keyword reports an error to the callback instead of sending a
        // request.
        if (config == null || TextUtils.isEmpty(config.keyword)) {
            back.onError(0, "0", "请求非法！");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", config.keyword);
        map.put("video_type", String.valueOf(config.videoType));
        // nowPage is incremented before use, so a config starting at 0 asks for page 1 first and
        // stays advanced after a failed request.
        map.put("pg", String.valueOf(++config.nowPage));
        map.put("sz", "8");

        requestData(Urls.getCommonUrl(Path.VIDEO_SEARCH), map, back);
    }
}
