/*
 * Routes the game-info reply to CubeModel: a body goes to parseGameInfoResponse and a transport
 * failure to onGameInfoFailed, both with the listener given at construction.
 */
package com.cmcm.cmgame.else_layout;

import com.cmcm.cmgame.utils.HttpUtils;

final class GameInfoResponseCallback implements HttpUtils.HttpCallback {
    final CubeModel.GameInfoListener listener;

    GameInfoResponseCallback(CubeModel.GameInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {
        CubeModel.parseGameInfoResponse(responseBody, listener);
    }

    @Override
    public void onFailure(Throwable throwable) {
        CubeModel.onGameInfoFailed(throwable, listener);
    }
}
