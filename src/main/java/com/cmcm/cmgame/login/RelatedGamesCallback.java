/*
 * Receives the related-games recommendation response and caches a non-empty game list in
 * AdConfigStore, keyed the same way fetchRelatedGames looks it up.
 */
package com.cmcm.cmgame.login;

import android.text.TextUtils;

import com.cmcm.cmgame.ad.AdConfigStore;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.cmcm.cmgame.gamedata.response.GetGameRelatedGamesRes;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.JsonUtils;

import java.util.List;

final class RelatedGamesCallback implements HttpUtils.HttpCallback {

    /**
     * Captured at request time, so the response is stored under the same key that was looked up
     * before the request was sent.
     */
    final String scene;
    final String gameId;

    RelatedGamesCallback(String scene, String gameId) {
        this.scene = scene;
        this.gameId = gameId;
    }
    @Override
    public void onSuccess(String res) {
        GetGameRelatedGamesRes gameHotgetGameRecommendRelatedData =
                JsonUtils.fromJson(GetGameRelatedGamesRes.class, res);
        // Unparseable or unsuccessful responses are logged and dropped, leaving the cache
        // unchanged, so the next fetchRelatedGames call for the key requests again.
        if (gameHotgetGameRecommendRelatedData == null ||
                !gameHotgetGameRecommendRelatedData.isSuccessful()) {
            GameLog.error("gamesdk_ServiceRequest",
                    "getGameRecommendRelatedData error and scene: " + scene);
            return;
        }
        List<CmRelatedGameBean> cmRelatedGameInfo =
                gameHotgetGameRecommendRelatedData.getCmRelatedGameInfo();
        if (cmRelatedGameInfo != null && cmRelatedGameInfo.size() > 0) {
            GameLog.info("gamesdk_ServiceRequest",
                    "getGameRecommendRelatedData success and scene: " + scene);
            // A non-empty gameId wins as the key; when gameId is empty the list is stored under
            // scene.
            if (!TextUtils.isEmpty(gameId)){
                AdConfigStore.putRelatedGames(gameId, cmRelatedGameInfo);
            } else {
                AdConfigStore.putRelatedGames(scene, cmRelatedGameInfo);
            }
        }
    }

    /**
     * Network failures are ignored, and the cache stays empty for this key.
     */
    @Override
    public void onError(Throwable e) {

    }
}
