/*
 * Forwards the HTTP outcome to GameTokenManager: the body on success, else a null result with the
 * exception message, which can itself be null.
 */
package com.cmcm.cmgame.login;

import com.cmcm.cmgame.utils.HttpUtils;

final class PayResultCallback implements HttpUtils.HttpCallback {
    @Override
    public void onSuccess(String res) {
        GameTokenManager.notifyResult(res, null);
    }

    @Override
    public void onError(Throwable e) {
        GameTokenManager.notifyResult(null, e.getMessage());
    }
}
