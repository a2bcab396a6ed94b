/*
 * Turns the popup-list HTTP response into the manager's lookup maps and forwards the outcome to an
 * optional caller callback.
 */
package com.cmcm.cmgame.magic;

import com.cmcm.cmgame.magicdialog.bean.PopConfig;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.JsonUtils;

import java.util.List;
import java.util.Map;

class PopConfigCallback implements HttpUtils.HttpCallback {

    final MagicDialogManager manager;
    final MagicDialogManager.Callback callback;

    PopConfigCallback(MagicDialogManager manager, MagicDialogManager.Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String body) {
        PopConfig popConfig = JsonUtils.fromJson(PopConfig.class, body);
        // A body that does not parse into a PopConfig goes raw to onFailure and leaves the current
        // maps as they were.
        if (popConfig == null) {
            if (callback != null) {
                callback.onFailure(body);
            }
        } else {
            Map<String, PopItemBean> popItems = manager.buildPopItemMap(popConfig);
            Map<String, List<String>> sceneMap = manager.buildSceneMap(popConfig);
            // Both maps are built outside the lock and assigned together inside it, so a reader
            // never pairs the new items with the old scenes.
            synchronized (manager.lock) {
                manager.popItemsById = popItems;
                manager.popIdsByScene = sceneMap;
            }
            if (callback != null) {
                callback.onSuccess(popConfig);
            }
        }
    }

    @Override
    public void onFailure(Throwable error) {
        if (callback != null) {
            callback.onFailure(error.getMessage());
        }
    }
}
