/*
 * Loads one author's videos, 20 per page, by page number. Load types 1 and 2 fail at once through
 * the callback, so only other values issue a request. A request also needs a non-empty cpId in the
 * config.
 */
package com.draralio.sdk.ui.little.source;

import android.text.TextUtils;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.LittleModel;
import com.draralio.sdk.ui.little.LittlePageConfig;

import java.util.HashMap;

public class CpVideoModel extends LittleModel {
    @Override
    protected void loadData(final int loadType, YLCallBack<MediaList> back,
                     LittlePageConfig config) {
        // Both branches give the same empty error, so only forward paging reaches the server.
        if (loadType == 2) {
            back.onError(0, "", "");
            return;
        } else if (loadType == 1) {
            back.onError(0, "", "");
            return;
        }


        if (config == null || TextUtils.isEmpty(config.cpId)) {
            // A missing config or cpId reports an error to the callback and logs it.
            back.onError(0, "", "作者id非法！");
            FSLogcat.e("YL_LITTLE_MODEL", "cpId 不能为空 ！！！");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("cp_id", config.cpId);
        map.put("sz", "20");
        // Pre-increment: when nowPage is 0, page 1 is requested and the config then holds 1, even
        // if the request fails.
        map.put("pg", String.valueOf(++config.nowPage));
        map.put("video_type", config.videoType + "");

        requestData(Urls.getCommonUrl(Path.VIDEO_CP_VIDEO), map, back);
    }
}
