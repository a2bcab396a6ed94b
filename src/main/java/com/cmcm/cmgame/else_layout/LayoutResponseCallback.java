/*
 * Keeps the scene id with the listener so CubeModel can cache the body under that scene and fall
 * back to the default for "main". A network body is always passed with isCache false. Failures go
 * to onLayoutError first and are logged afterwards.
 */
package com.cmcm.cmgame.else_layout;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.utils.HttpUtils;

final class LayoutResponseCallback implements HttpUtils.HttpCallback {
    final String sceneId;
    final CubeModel.LayoutListener listener;

    LayoutResponseCallback(String sceneId, CubeModel.LayoutListener listener) {
        this.sceneId = sceneId;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {
        CubeModel.handleLayoutResponse(sceneId, responseBody, listener, false);
    }

    @Override
    public void onFailure(Throwable throwable) {
        CubeModel.onLayoutError(sceneId, listener, throwable);
        GameLog.error("gamesdk_GameData", "onRequestLayoutDataFailed", throwable);
    }
}
