/*
 * Routes partial-layout replies to CubeModel.parseLayoutResponse. A transport failure is handled
 * here instead: the listener is told when it is non-null, and the error is always logged.
 */
package com.cmcm.cmgame.else_layout;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.utils.HttpUtils;

final class LayoutPartResponseCallback implements HttpUtils.HttpCallback {
    final CubeModel.LayoutPartListener listener;

    LayoutPartResponseCallback(CubeModel.LayoutPartListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {
        CubeModel.parseLayoutResponse(responseBody, listener);
    }

    @Override
    public void onFailure(Throwable throwable) {
        if (listener != null) {
            listener.onFailed(throwable);
        }
        GameLog.error("gamesdk_GameData", "requestLayoutPartData", throwable);
    }
}
