/*
 * Loads the UGC video feed, 8 items per request, sending the load type to the server instead of a
 * page number. A loading flag lets only one request run at a time. Load type 2 resets the paging
 * config before the request. The callback is wrapped so the flag is cleared before the caller's
 * callback runs, on success and on error alike.
 */
package com.draralio.sdk.ui.little.source;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.LittleModel;
import com.draralio.sdk.ui.little.LittlePageConfig;

import java.util.HashMap;

public class UgcFeedModel extends LittleModel {

    // set while a request is running; further loads are ignored until it ends
    private boolean loading = false;

    @Override
    protected void loadData(final int loadType, final YLCallBack<MediaList> back,
                     LittlePageConfig config) {
        // Calls made while a request is running return without invoking the callback.
        if (loading)
            return;
        loading = true;
        if (loadType == 2) {
            resetConfig(config);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("prid", "10");
        map.put("load_type", String.valueOf(loadType));
        map.put("sz", String.valueOf(8));
        requestData(Urls.getCommonUrl(Path.VIDEO_UGC_FEED), map,
                new YLCallBack<MediaList>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        handleUgcList((MediaList) entity);
                    }

                    @Override
                    public void onSuccess(MediaList o) {
                        handleUgcList(o);
                    }

                    public void handleUgcList(MediaList list) {
                        // The flag is cleared before forwarding, so the caller can start another
                        // load from inside its callback.
                        loading = false;
                        if (back != null) {
                            back.onSuccess(list);
                        }
                    }

                    @Override
                    public void onError(int code, String msg, String detail) {
                        // Clearing the flag on errors as well keeps one failed request from
                        // blocking every later load.
                        loading = false;
                        back.onError(code, msg, detail);
                    }
                });
    }
}
