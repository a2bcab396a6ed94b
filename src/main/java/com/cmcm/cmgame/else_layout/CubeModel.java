/*
 * Fetches scene layouts, extra pages of a single view and game details from the operations server
 * with JSON POST requests, and passes the results to listener callbacks. A full layout goes from
 * loadLayout or requestLayout through LayoutResponseCallback into handleLayoutResponse. That
 * method parses the body with Gson, stores the payload, the order version and the game data,
 * notifies the listener, and writes the raw body to a cache file for the scene. For the "main"
 * scene, any failure falls back to a layout bundled in assets. A static order version is shared by
 * every request builder and every parser: responses may update it, and each request sends the
 * latest value, which is also kept in preferences.
 */
package com.cmcm.cmgame.else_layout;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.LayoutPayloadStore;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.AssetJsonLoader;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.ViewNames;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;
import com.cmcm.cmgame.gamedata.response.GetGameInfoRes;
import com.cmcm.cmgame.gamedata.response.GetLayoutRes;
import com.cmcm.cmgame.login.GamePayConfig;
import com.cmcm.cmgame.long_.request.CommonParamBuilder;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.CacheFileUtils;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.ListUtils;
import com.cmcm.cmgame.utils.PathUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CubeModel {
    private static final String configUrl = GamePayConfig.baseUrl + "/operate/layout/config";
    private static final String partConfigUrl = GamePayConfig.baseUrl + "/operate/layout/config/part";
    private static final String gamesUrl = GamePayConfig.baseUrl + "/operate/layout/games";

    private static final String TAG = "CubeModel";

    /**
     * In-memory copy of the order version stored in preferences; a value of 0 means it has not
     * been loaded yet.
     */
    private static int orderVersion = 0;

    /**
     * Receives full-layout results; fromCache is true for the cache file and the bundled default,
     * and false for a fresh network reply.
     */
    public interface LayoutListener {

        void onSuccess(List<CubeLayoutInfo> mainLayoutInfoList, boolean fromCache);

        void onFailed(Throwable e);
    }

    /**
     * Receives partial-layout results; an empty body, an unsuccessful result and an empty layout
     * list all arrive as onFailed.
     */
    public interface LayoutPartListener {

        void onSuccess(List<CubeLayoutInfo> mainLayoutInfoList);

        void onFailed(Throwable e);

    }

    /**
     * A null listener is allowed; the result is then dropped silently.
     */
    private static void notifyLayoutSuccess(LayoutListener listener,
            List<CubeLayoutInfo> layoutInfoList,
            boolean fromCache) {
        if (listener != null) {
            listener.onSuccess(layoutInfoList, fromCache);
        }
    }

    private static void notifyLayoutFailure(LayoutListener listener, Throwable e) {
        if (listener != null) {
            listener.onFailed(e);
        }
    }

    /**
     * When the force_local preference is set, no request is made and only the cached body is
     * parsed, flagged as cache. A missing or empty cache then goes through onLayoutError, which
     * loads the bundled default for "main". Otherwise the network is asked without reading the
     * cache first.
     */
    public static void loadLayout(String sceneId, LayoutListener listener) {
        boolean forceLocal = PreferencesUtils.getBoolean("force_local", false);
        if (forceLocal) {
            // 如果强制使用本地数据
            String layoutPayload = readCachedLayout(sceneId);
            handleLayoutResponse(sceneId, layoutPayload, listener, true);
        } else {
            requestLayout(sceneId, listener, false);
        }
    }

    /**
     * When saveToLocal is true, cached or default data is delivered first and the network request
     * still follows. The listener can therefore be called twice: once with fromCache true, then
     * again with the reply. A scene other than "main" with no cache gets nothing before the reply.
     */
    public static void requestLayout(String sceneId, LayoutListener listener,
            boolean saveToLocal) {
        if (saveToLocal) {
            // 1. 先尝试从本地读取数据
            String oldPayload = readCachedLayout(sceneId);
            if (TextUtils.isEmpty(oldPayload)) {
                if ("main".equals(sceneId)) {
                    // 如果本地数据没有，并且属于主界面，则使用默认数据
                    loadDefaultLayout(listener);
                }
            } else {
                // 如果本地数据有效，立即使用本地数据
                handleLayoutResponse(sceneId, oldPayload, listener, true);
            }
        }

        // Headers are built from the same body string that is sent, so both always describe one
        // payload.
        String body = buildLayoutRequestParams(sceneId);
        RequestBody requestBody = RequestBody.create(HttpUtils.JSON, body);
        Headers headers = HttpUtils.buildHeaders(body);

        HttpUtils.post(configUrl, headers, requestBody, new LayoutResponseCallback(sceneId, listener));
    }

    /**
     * The body holds the common parameters, one {"view": name} entry for each name in
     * ViewNames.VIEWS, the scene id and the current order version. A JSONException is only logged,
     * and whatever was filled in is still returned.
     */
    private static String buildLayoutRequestParams(String sceneId) {
        JSONObject jsonBody = new JSONObject();
        try {
            CommonParamBuilder commonParamBuilder = new CommonParamBuilder();
            jsonBody.put("common", commonParamBuilder.buildCommonParams());

            JSONArray viewsJsonArray = new JSONArray();
            for (String s : ViewNames.VIEWS) {
                JSONObject viewJsonObject = new JSONObject();
                viewJsonObject.put("view", s);
                viewsJsonArray.put(viewJsonObject);
            }
            jsonBody.put("views", viewsJsonArray);

            jsonBody.put("scene_id", sceneId);
            jsonBody.put("order_version", loadOrderVersion());

        } catch (JSONException e) {
            Log.e("TAG", "getRequestLayoutParams ", e);
        }
        return jsonBody.toString();
    }

    /**
     * Asks for a further page of one view. gameCardDescInfo must be non-null because getCursor is
     * called on it directly. When the card has no action, the rule is sent as the empty string.
     */
    public static void requestPartLayout(String sceneId, String viewName, String gameId, GameCardDescInfo gameCardDescInfo,
            LayoutPartListener listener) {
        String cursor = gameCardDescInfo.getCursor();
        GameCardDescInfo.ActionInfo actionInfo = gameCardDescInfo.getAction();
        String rule = "";
        if (actionInfo != null) {
            rule = actionInfo.getRule();
        }
        String body = buildPartLayoutParams(sceneId, viewName, gameId, cursor, rule);
        RequestBody requestBody = RequestBody.create(HttpUtils.JSON, body);
        Headers headers = HttpUtils.buildHeaders(body);

        HttpUtils.post(partConfigUrl, headers, requestBody, new LayoutPartResponseCallback(listener));
    }

    /**
     * gameIdList must be non-null because it is iterated; an empty list sends an empty game_ids
     * array.
     */
    public static void requestGameInfo(List<String> gameIdList, GameInfoListener listener) {
        String body = buildGameInfoParams(gameIdList);
        RequestBody requestBody = RequestBody.create(HttpUtils.JSON, body);
        Headers headers = HttpUtils.buildHeaders(body);

        HttpUtils.post(gamesUrl, headers, requestBody, new GameInfoResponseCallback(listener));
    }

    private static String buildGameInfoParams(List<String> gameIdList) {
        JSONObject jsonBody = new JSONObject();
        try {
            CommonParamBuilder commonParamBuilder = new CommonParamBuilder();
            jsonBody.put("common", commonParamBuilder.buildCommonParams());

            JSONArray gameIdArray = new JSONArray();
            for (String gameId : gameIdList) {
                gameIdArray.put(gameId);
            }
            jsonBody.put("game_ids", gameIdArray);
            jsonBody.put("order_version", loadOrderVersion());
        } catch (JSONException e) {
            Log.e("TAG", "getRequestGameInfoParams ", e);
        }
        return jsonBody.toString();
    }

    /**
     * Unlike the full-layout body, views holds a single entry: the view name, the game id and an
     * extend object with rule and cursor.
     */
    private static String buildPartLayoutParams(String sceneId, String viewName, String gameId, String cursor, String rule) {
        JSONObject jsonBody = new JSONObject();
        try {
            // 添加 common 字段
            CommonParamBuilder commonParamBuilder = new CommonParamBuilder();
            jsonBody.put("common", commonParamBuilder.buildCommonParams());

            // 添加 views 字段
            JSONArray viewsJsonArray = new JSONArray();
            JSONObject viewJsonObject = new JSONObject();
            viewJsonObject.put("view", viewName);
            viewJsonObject.put("id", gameId);

            JSONObject extendJsonObject = new JSONObject();
            extendJsonObject.put("rule", rule);
            extendJsonObject.put("cursor", cursor);

            viewJsonObject.put("extend", extendJsonObject);

            viewsJsonArray.put(viewJsonObject);
            jsonBody.put("views", viewsJsonArray);

            // 添加 scene_id 字段
            jsonBody.put("scene_id", sceneId);

            // 添加 order_version 字段
            jsonBody.put("order_version", loadOrderVersion());
        } catch (JSONException e) {
            Log.e("TAG", "requestPartLayout ", e);
        }
        return jsonBody.toString();
    }

    /**
     * Scene "main" maps to layout_main.cache in the cache directory, with exactly one separator
     * between them. When the directory is null, the empty string is returned instead of a path.
     */
    private static String layoutCacheFile(String sceneId) {
        File dataFile = CacheFileUtils.getOrCreateDir(AccountCallbackHolder.getCacheDirectory());
        if (dataFile == null) {
            return "";
        }
        String name = String.format("layout_%s.cache", sceneId);
        return PathUtils.withTrailingSeparator(dataFile.getPath()) + name;
    }

    private static String readCachedLayout(String sceneId) {
        return CacheFileUtils.readFile(layoutCacheFile(sceneId));
    }

    private static void writeCachedLayout(String sceneId, String payload) {
        CacheFileUtils.writeFile(layoutCacheFile(sceneId), payload);
    }

    /**
     * isCache marks a body that was read from the cache file. The checks run in order: empty body,
     * null parse result, empty layout list. Each one routes to onLayoutError, so "main" falls back
     * to the default.
     */
    static void handleLayoutResponse(String sceneId, String responseBody, LayoutListener listener, boolean isCache) {
        if (TextUtils.isEmpty(responseBody)) {
            onLayoutError(sceneId, listener, new RuntimeException("Response was empty."));
            return;
        }
        try {
            GetLayoutRes getLayoutRes = new Gson().fromJson(responseBody, GetLayoutRes.class);

            if (getLayoutRes == null) {
                // 云控结果不成功
                onLayoutError(sceneId, listener, new RuntimeException("The request was failed."));
                return;
            }
            List<CubeLayoutInfo> layoutInfoList = getLayoutRes.getLayout();
            if (ListUtils.isEmpty(layoutInfoList)) {
                // 列表数据错误
                onLayoutError(sceneId, listener, new RuntimeException("The data was invalid."));
                return;
            }

            // The payload and order version change only when the reply has a common section. A
            // cached body re-applies the payload and version it was saved with.
            if (getLayoutRes.getRespCommon() != null) {
                String payload = getLayoutRes.getRespCommon().getPayload();
                PreferencesUtils.putString("sp_layout_payload", payload);
                LayoutPayloadStore.save(payload);

                saveOrderVersion(getLayoutRes.getOrderVersion());
            }

            // Game data is stored before the listener runs, so code in onSuccess that reads
            // GameInfoRepository sees this reply's games.
            GameInfoRepository.save(getLayoutRes.getData());

            notifyLayoutSuccess(listener, layoutInfoList, isCache);
            // Only network bodies are written, so a body read from the cache is never written back
            // over itself.
            if (!isCache) {
                // 如果不是缓存，本地保存
                writeCachedLayout(sceneId, responseBody);
            }
        } catch (Exception e) {
            // Any parse or storage exception takes the same error route as an empty body.
            GameLog.error(TAG, "onRequestLayoutDataSuccess", e);
            onLayoutError(sceneId, listener, e);
        }
    }

    /**
     * For "main", every failure is replaced by the bundled default. Its listener sees onFailed
     * only when that asset is also missing or invalid. Other scenes receive the original error.
     */
    static void onLayoutError(String sceneId, LayoutListener listener, Throwable throwable) {
        if ("main".equals(sceneId)) {
            // 如果失败了，读取默认数据
            loadDefaultLayout(listener);
        } else {
            notifyLayoutFailure(listener, throwable);
        }
    }

    /**
     * Parses a partial reply. With a null listener, nothing is parsed and the order version is
     * left untouched. This path stores no game data and writes no cache file.
     */
    static void parseLayoutResponse(String responseBody, LayoutPartListener listener) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(responseBody)) {
            // 返回数据为空
            listener.onFailed(new RuntimeException("Response was empty."));
            return;
        }
        try {
            GetLayoutRes getLayoutRes = new Gson().fromJson(responseBody, GetLayoutRes.class);
            if (getLayoutRes == null || getLayoutRes.isNotSuccessful()) {
                // 云控结果不成功
                listener.onFailed(new RuntimeException("The request was failed."));
                return;
            }
            List<CubeLayoutInfo> cubeLayoutInfoList = getLayoutRes.getLayout();
            if (ListUtils.isEmpty(cubeLayoutInfoList)) {
                // 列表数据错误
                listener.onFailed(new RuntimeException("The data was invalid."));
                return;
            }

            // The listener is notified before the order version is saved.
            listener.onSuccess(cubeLayoutInfoList);

            saveOrderVersion(getLayoutRes.getOrderVersion());
        } catch (Exception e) {
            listener.onFailed(e);
            GameLog.error(TAG, "onRequestLayoutDataSuccess", e);
        }
    }

    /**
     * Both the layout list and the game data in cmgamesdk_layout_main.json must be non-empty;
     * otherwise the listener gets a failure. A valid default is reported with fromCache true and
     * its games are stored, but it does not touch the payload or the order version.
     */
    private static void loadDefaultLayout(LayoutListener listener) {
        Log.d(TAG, "useDefaultLayoutData: ");
        GetLayoutRes getLayoutRes = AssetJsonLoader.loadFromAssets("cmgamesdk_layout_main.json", GetLayoutRes.class);
        if (getLayoutRes == null) {
            Log.d(TAG, "useDefaultLayoutData: fail");
            notifyLayoutFailure(listener, new RuntimeException("Get default data failed."));
            return;
        }
        List<CubeLayoutInfo> defaultLayoutInfoList = getLayoutRes.getLayout();
        List<GameInfoWrapper> defaultGameInfoWrapperList = getLayoutRes.getData();
        if (ListUtils.isNotEmpty(defaultLayoutInfoList) && ListUtils.isNotEmpty(defaultGameInfoWrapperList)) {
            Log.d(TAG, "useDefaultLayoutData: " + defaultLayoutInfoList.size());
            GameInfoRepository.save(defaultGameInfoWrapperList);

            notifyLayoutSuccess(listener, defaultLayoutInfoList, true);

        } else {
            Log.d(TAG, "useDefaultLayoutData layoutInfoList=" + ListUtils.isNotEmpty(defaultLayoutInfoList) + " "
                + ListUtils.isNotEmpty(defaultGameInfoWrapperList));
            notifyLayoutFailure(listener, new RuntimeException("Default data is invalid."));
        }
    }

    public interface GameInfoListener {
        void onSuccess(List<GameInfo> gameInfoList);
        void onFailure();
    }

    /**
     * A reply counts only if it is successful and its data list is non-empty. The listener
     * receives copies built by toGameInfos. The order version and the wrappers are saved after the
     * listener returns.
     */
    static void parseGameInfoResponse(String responseBody, GameInfoListener listener) {
        try {
            GetGameInfoRes getGameInfoRes = new Gson().fromJson(responseBody, GetGameInfoRes.class);
            if (getGameInfoRes == null || getGameInfoRes.isNotSuccessful()) {
                // 云控结果不成功
                notifyGameInfoFailure(listener);
                return;
            }
            List<GameInfoWrapper> listData = getGameInfoRes.getData();
            if (ListUtils.isEmpty(listData)) {
                // 列表数据错误
                notifyGameInfoFailure(listener);
                return;
            }

            List<GameInfo> gameInfoList = toGameInfos(listData);

            notifyGameInfoSuccess(listener, gameInfoList);

            saveOrderVersion(getGameInfoRes.getOrderVersion());

            GameInfoRepository.save(listData);

        } catch (Exception e) {
            notifyGameInfoFailure(listener);
            GameLog.error(TAG, "onRequestGameInfoSuccess", e);
        }
    }

    /**
     * The listener is told first, then the error is logged under the game-data tag.
     */
    static void onGameInfoFailed(Throwable throwable, GameInfoListener listener) {
        notifyGameInfoFailure(listener);
        GameLog.error("gamesdk_GameData", "onRequestGameInfoFailed", throwable);
    }

    private static void notifyGameInfoSuccess(GameInfoListener listener, List<GameInfo> gameInfoList) {
        if (listener != null) {
            listener.onSuccess(gameInfoList);
        }
    }

    private static void notifyGameInfoFailure(GameInfoListener listener) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    /**
     * Wrappers whose info is null are skipped, so three wrappers with one null info give two
     * entries. Each entry kept comes from clone().
     */
    private static List<GameInfo> toGameInfos(List<GameInfoWrapper> listData) {
        List<GameInfo> gameInfoList = new ArrayList<>(listData.size());
        for (GameInfoWrapper wrapper : listData) {
            final GameInfo info = wrapper.getInfo();
            if (info != null) {
                gameInfoList.add(info.clone());
            }
        }
        return gameInfoList;
    }

    /**
     * Preferences are written only when the value differs, so repeating the same version costs no
     * write.
     */
    private static void saveOrderVersion(int newVersion) {
        if (orderVersion != newVersion) {
            orderVersion = newVersion;
            PreferencesUtils.putInt("sp_sdk_cube_order_version", newVersion);
        }
    }

    /**
     * A positive in-memory value is returned directly; otherwise the preference is read, with 0 as
     * default, and kept. Because 0 counts as unset, a stored 0 is read again on every call.
     */
    private static int loadOrderVersion() {
        int version = orderVersion;
        if (version > 0) {
            return version;
        }
        version = PreferencesUtils.getInt("sp_sdk_cube_order_version", 0);
        orderVersion = version;
        return version;
    }
}
