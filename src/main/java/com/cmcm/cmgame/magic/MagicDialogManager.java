/*
 * Loads the popup configuration from the server and, for a scene, shows the first popup the
 * intercept chain lets through. PopConfigCallback turns the fetch result into two maps, item by id
 * and ordered popup ids by scene, and swaps them in under lock. showMagicDialog, usually reached
 * on a worker task through asyncShowMagicDialog, reads them under the same lock, posts the dialog
 * to the main thread and records its show count and time in preferences. Until a fetch succeeds
 * the maps are empty and nothing is shown.
 */
package com.cmcm.cmgame.magic;

import android.app.Activity;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.dialog.intercept.request.DialogRequest;
import com.cmcm.cmgame.dialog.util.DialogPrefKeys;
import com.cmcm.cmgame.dialog.util.InterceptChain;
import com.cmcm.cmgame.magicdialog.bean.PopConfig;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.magicdialog.bean.PopSceneBean;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.MainThreadPoster;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.SingletonFactory;
import com.cmcm.cmgame.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MagicDialogManager {

    /**
     * Built once when the class loads, so the base URL in effect at that moment is the one used.
     */
    private static final String POPUP_LIST_URL = AccountCallbackHolder.getBaseUrl() + "/operate/yunying/popups/list";

    private static final SingletonFactory<MagicDialogManager> INSTANCE = new MagicDialogManagerHolder();

    /**
     * Replaced whole by PopConfigCallback rather than changed in place; readers take lock so the
     * two maps are read as a matching pair.
     */
    volatile Map<String, PopItemBean> popItemsById = new HashMap<>();
    volatile Map<String, List<String>> popIdsByScene = new HashMap<>();

    /**
     * Zero-length array used only as the lock object shared with PopConfigCallback.
     */
    final Byte[] lock = new Byte[0];

    public interface Callback<T> {
        void onSuccess(T t);

        void onFailure(String str);
    }

    public static MagicDialogManager getInstance() {
        return INSTANCE.get();
    }

    MagicDialogManager() {
    }

    public void fetchPopConfig(Callback<PopConfig> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", AccountCallbackHolder.getAppId());
        params.put("version", 1);
        HttpUtils.get(POPUP_LIST_URL, params, new PopConfigCallback(this, callback));
    }

    final Map<String, PopItemBean> buildPopItemMap(PopConfig config) {
        List<PopItemBean> list = config.getList();
        Map<String, PopItemBean> map = new HashMap<>();
        if (list != null) {
            for (PopItemBean bean : list) {
                // A later item with the same popups_id replaces an earlier one.
                map.put(bean.getPopups_id(), bean);
            }
        }
        return map;
    }

    final Map<String, List<String>> buildSceneMap(PopConfig config) {
        List<PopSceneBean> scenes = config.getScenes();
        Map<String, List<String>> map = new HashMap<>();
        if (scenes != null) {
            for (PopSceneBean bean : scenes) {
                // Keeps the server's order of popup ids, which decides which popup is tried first.
                map.put(bean.getScene_id(), bean.getPopups_ids());
            }
        }
        return map;
    }

    public void asyncShowMagicDialog(Activity activity, String id) {
        TaskExecutor.execute(new ShowMagicDialogTask(this, activity, id));
    }

    public void showMagicDialog(Activity activity, String sceneId) {
        GameLog.info("MagicDialogManager", "showMagicDialog popId: " + sceneId);
        // Shows the first popup of the scene that is not intercepted
        for (PopItemBean item : getPopItemsForScene(sceneId)) {
            // The pooled request is handed back with recycle right after the check, before any
            // item is shown.
            DialogRequest filterContext = DialogRequest.obtain().setPopItem(item);
            boolean intercepted = InterceptChain.shouldIntercept(filterContext);
            filterContext.recycle();
            if (!intercepted) {
                showPopupDialog(activity, item);
                return;
            }
        }
    }

    private void showPopupDialog(Activity activity, PopItemBean item) {
        if (isActivityAlive(activity)) {
            MainThreadPoster.post(new ShowPopupTask(this, activity, item));
            // The show is counted when posted, before the dialog appears on the main thread, and
            // only for a live activity; for example a stored count of 2 becomes 3 and the
            // last-shown time becomes now.
            recordShown(item.getPopups_id());
        }
    }

    public void markPopupRead(String id) {
        PreferencesUtils.putBoolean(DialogPrefKeys.clickedKey(id), true);
    }

    private void recordShown(String popupId) {
        String countKey = DialogPrefKeys.showCountKey(popupId);
        PreferencesUtils.putInt(countKey, PreferencesUtils.getInt(countKey, 0) + 1);
        PreferencesUtils.putLong(DialogPrefKeys.lastShownKey(popupId), System.currentTimeMillis());
    }

    private List<PopItemBean> getPopItemsForScene(String sceneId) {
        List<PopItemBean> items = new ArrayList<>();
        synchronized (lock) {
            if (popItemsById == null || popIdsByScene == null) {
                return items;
            }
            List<String> popIds = popIdsByScene.get(sceneId);
            if (popIds != null) {
                for (String popId : popIds) {
                    items.add(popItemsById.get(popId));
                }
            }
        }
        // Returns a fresh list, so the loop in showMagicDialog runs without holding the lock.
        return items;
    }

    private boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }
}
