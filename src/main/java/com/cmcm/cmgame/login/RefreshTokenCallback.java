/*
 * Handles the reply of a token refresh request. It has no caller callback, so its outcome shows
 * only in stored state, logs and ErrorReporter entries under category 2. A zero ret with a
 * non-empty refresh token saves that token and the refresh time. A non-empty restore payload is
 * also saved and forwarded to the account callback registered in AccountCallbackHolder.
 */
package com.cmcm.cmgame.login;

import android.text.TextUtils;

import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.bean.RefreshTokenBean;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.JsonUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;

class RefreshTokenCallback implements HttpUtils.HttpCallback {
    final AccountManager accountManager;
    /**
     * The request body, attached to every error report so a failing refresh can be matched to what
     * was sent.
     */
    final String requestParams;

    RefreshTokenCallback(AccountManager accountManager, String requestParams) {
        this.accountManager = accountManager;
        this.requestParams = requestParams;
    }

    @Override
    public void onSuccess(String result) {
        // Parses the refresh reply; an empty or malformed result counts as missing RespCommon.
        RefreshTokenBean refreshTokenBean = JsonUtils.fromJson(RefreshTokenBean.class, result);
        if (refreshTokenBean != null && refreshTokenBean.getRespCommon() != null) {
            int ret = refreshTokenBean.getRespCommon().getRet();
            if (ret == 0) {
                // A zero ret without a refresh token changes nothing stored and is only reported.
                if (!TextUtils.isEmpty(refreshTokenBean.getRefreshToken())) {
                    GameLog.d("gamesdk_Request", "刷新token成功");
                    accountManager.saveToken(refreshTokenBean.getRefreshToken());
                    PreferencesUtils.putLong("key_last_refresh_token", System.currentTimeMillis());
                    if (!TextUtils.isEmpty(refreshTokenBean.getRestorePayload())) {
                        accountManager.saveRestorePayload(refreshTokenBean.getRestorePayload());
                        // The payload is saved before the account callback runs, and a missing
                        // callback skips only the notification.
                        IGameAccountCallback gameAccountCallback = AccountCallbackHolder.getAccountCallback();
                        if (gameAccountCallback != null) {
                            gameAccountCallback.onGameAccount(refreshTokenBean.getRestorePayload());
                        }
                    }
                }
                else{
                    new ErrorReporter().report(
                            2,
                            2,
                            "请求到的数据为空", requestParams, result);}
            } else {
                GameLog.w("gamesdk_Request", "刷新token失败，ret：" +ret);
                new ErrorReporter().report(
                        2,
                        3,
                        "请求异常", requestParams, result);
            }
        } else {
            GameLog.w("gamesdk_Request", "刷新token数据异常" );
            new ErrorReporter().report(
                    2,
                    1,
                    "请求失败", requestParams, result);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // No state is touched on failure, so the previously saved token is not overwritten.
        GameLog.e("gamesdk_Request", "请求刷新token接口异常了：" , t);
        new ErrorReporter().report(
                2,
                3,
                "请求异常", requestParams, "error: " + t.getMessage());
    }
}
