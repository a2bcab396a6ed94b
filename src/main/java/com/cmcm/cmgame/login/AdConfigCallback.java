/*
 * Handles the ad-config HTTP response. A non-empty body is parsed into CmGameAdConfig, marked as
 * remote, installed in AdConfigStore and saved as raw JSON through GameDataManager.
 */
package com.cmcm.cmgame.login;

import android.text.TextUtils;

import com.cmcm.cmgame.ad.AdConfigStore;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.JsonUtils;

final class AdConfigCallback implements HttpUtils.HttpCallback {
    @Override
    public void onSuccess(String response) {
        // Any parse or store exception is logged and swallowed.
        try {
            GameLog.d("gamesdk_GameData", "getGameAdConfigData got response:" + response.length());
            if (!TextUtils.isEmpty(response)) {
                CmGameAdConfig config = JsonUtils.fromJson(CmGameAdConfig.class, response);
                config.setFromRemote(true);
                AdConfigStore.setAdConfig(config);
                GameDataManager.saveAdConfig(response);
            }
        } catch (Exception e) {
            GameLog.e("gamesdk_GameData", "GetGameAdConfigData error", e);
        }
    }

    /**
     * Request errors are ignored, so whatever config was already set stays in use.
     */
    @Override
    public void onError(Throwable e) {
    }
}
