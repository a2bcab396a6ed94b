/*
 * Bridges a login result into the game token flow: on success it asks GameTokenManager for a token
 * with the held HTTP callback, otherwise it reports the failure info with no result.
 */
package com.cmcm.cmgame.login;

import com.cmcm.cmgame.LoginCallback;
import com.cmcm.cmgame.utils.HttpUtils;

final class BooleanResultCallback implements LoginCallback {
    final HttpUtils.HttpCallback callback;

    BooleanResultCallback(HttpUtils.HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Boolean success, String info) {
        if (success) {
            GameTokenManager.requestGameToken(callback);
        } else {
            GameTokenManager.notifyResult(null, info);
        }
    }
}
