/*
 * Only logs the play-time report outcome: the response body at debug level, or the failure with
 * its cause; nothing is retried or stored.
 */
package com.cmcm.cmgame.login;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.utils.HttpUtils;

final class PlayTimeReportCallback implements HttpUtils.HttpCallback {
    @Override
    public void onSuccess(String res) {
        GameLog.debug("gamesdk_GameData", "reportTotalPlayTime onSuccess: " + res);
    }

    @Override
    public void onError(Throwable e) {
        GameLog.errorWithCause("gamesdk_GameData", "reportTotalPlayTime onFailure: ", e);
    }
}
