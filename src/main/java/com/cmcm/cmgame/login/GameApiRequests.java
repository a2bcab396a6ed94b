/*
 * Sends the SDK's service requests for ad config, play-time reports, related-game recommendations
 * and config support, each handing its response to its own callback class. No method returns a
 * result; outcomes arrive only in the callbacks. The related-games callback fills the same
 * AdConfigStore cache that fetchRelatedGames reads first, so a cached key suppresses the network
 * request.
 */
package com.cmcm.cmgame.login;

import android.text.TextUtils;

import com.cmcm.cmgame.ad.AdConfigStore;
import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.cmcm.cmgame.long_.request.CommonParamBuilder;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.DeviceUtils;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.common.log.GameLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GameApiRequests {
    /**
     * Built once when the class is initialised, so a base URL changed in AccountCallbackHolder
     * afterwards is not picked up here.
     */
    public static final String configSupportUrl = AccountCallbackHolder.getBaseUrl() +
            "/xyx_sdk/config/support";

    /**
     * With defaultConfig true the folder argument is ignored and a fixed default path is fetched;
     * otherwise folder is inserted as a path segment exactly as given.
     */
    public static void fetchAdConfig(final String folder, boolean defaultConfig) {
        String url;
        if (defaultConfig) {
            url = "https://config.example/gamesdk/default/cmgamesdk_ad_config.json";
        } else {
            url = "https://config.example/gamesdk/" + folder + "/"
                    + "cmgamesdk_ad_config.json";
        }
        HttpUtils.get(url, null, new AdConfigCallback());

    }

    /**
     * gameData must be JSON object text: if it does not parse, the exception is caught and logged
     * and nothing is sent.
     */
    public static void reportPlayTime(String gameId, String gameData) {
        if (!AccountCallbackHolder.isPlayTimeReportEnabled()) {
            GameLog.warn("gamesdk_GameData", "reportTotalPlayTime => Ignore for setting");
            return;
        }

        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("common", new CommonParamBuilder().buildCommonParams());
            paramJson.put("game_id", gameId);
            paramJson.put("game_data", new JSONObject(gameData));
            HttpUtils.post("https://report.example/xyxjili/gamedata/report",
                    RequestBody.create(HttpUtils.MEDIA_TYPE_JSON, paramJson.toString()), new PlayTimeReportCallback());
        } catch (Exception e) {
            GameLog.errorWithCause("gamesdk_GameData", "reportTotalPlayTime error", e);
        }
    }

    /**
     * The cache key is gameId when it is non-empty, otherwise scene; RelatedGamesCallback stores
     * under the same key, so once a non-empty list is cached for a key, later calls for it only
     * log.
     */
    public static void fetchRelatedGames(String scene, String gameId) {
        List<CmRelatedGameBean> cmRelatedGameBeans;
        if (!TextUtils.isEmpty(gameId)) {
            cmRelatedGameBeans = AdConfigStore.getRelatedGames(gameId);
        } else {
            cmRelatedGameBeans = AdConfigStore.getRelatedGames(scene);
        }
        if (null == cmRelatedGameBeans || cmRelatedGameBeans.isEmpty()) {

            final JSONObject paramJson = new JSONObject();
            try {
                paramJson.put("common", new CommonParamBuilder().buildCommonParams());
                paramJson.put("scene", scene);
                if (!TextUtils.isEmpty(gameId)) {
                    JSONObject sceneObject = new JSONObject();
                    sceneObject.put("last_played_game", gameId);
                    paramJson.put("scene_params", sceneObject);
                }
                // Requests a count of 8 games.
                paramJson.put("count", 8);
                paramJson.put("x", DeviceUtils.getAndroidId(AccountCallbackHolder.getAppContext()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtils.post("http://recommend.example/xyx-personalize/recommend/related_games",
                    RequestBody.create(HttpUtils.MEDIA_TYPE_JSON,
                            paramJson.toString()), new RelatedGamesCallback(scene, gameId));
        } else {
            GameLog.debug("gamesdk_ServiceRequest",
                    "getGameRecommendRelatedData scene: " + scene + " gameId: " + gameId);
        }
    }


    public static void fetchConfigSupport() {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", AccountCallbackHolder.getAppId());
        // ver goes as the integer 101, while uid is sent as a decimal string, so a uid of 42
        // becomes "42".
        params.put("ver", 101);
        params.put("uid", Long.toString(AccountCallbackHolder.getUid()));
        HttpUtils.get(configSupportUrl, params, new ConfigSupportCallback());
    }

}
