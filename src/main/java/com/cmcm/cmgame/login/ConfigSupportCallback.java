/*
 * Handles the config-support response: it parses the body, logs and stops when parsing fails or
 * the response reports failure, and otherwise stores a non-empty H5 pay URL in preferences under
 * h5pay_url.
 */
package com.cmcm.cmgame.login;

import android.text.TextUtils;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.response.GetConfigSupportRes;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.JsonUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;

final class ConfigSupportCallback implements HttpUtils.HttpCallback {
    @Override
    public void onSuccess(String res) {
        GetConfigSupportRes gameHotgetConfigSupport =
                JsonUtils.fromJson(GetConfigSupportRes.class, res);
        if (gameHotgetConfigSupport == null ||
                !gameHotgetConfigSupport.isSuccessful()) {
            GameLog.error("gamesdk_ServiceRequest",
                    "getConfigSupport Request " + GameApiRequests.configSupportUrl + " error");
            return;
        }
        String h5PayUrl = gameHotgetConfigSupport.getH5PayUrl();
        GameLog.info("gamesdk_ServiceRequest",
                "getConfigSupport h5PayUrl: " + h5PayUrl);
        // An empty or missing URL is not written, so a value stored by an earlier response stays
        // in place.
        if (!TextUtils.isEmpty(h5PayUrl)) {
            PreferencesUtils.putString("h5pay_url", h5PayUrl);
        }
    }

    /**
     * A failed request is ignored, and preferences are left as they were.
     */
    @Override
    public void onError(Throwable e) {

    }
}
