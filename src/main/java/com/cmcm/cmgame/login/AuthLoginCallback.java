/*
 * Handles the HTTP reply of an AuthLogin request by parsing the body into a LoginInfoBean. Only a
 * zero ret together with a non-empty user token counts as success. On success the AccountManager
 * receives the login info and the refresh time is stored before the LoginCallback is told true.
 * Every other path tells the callback false with an AuthLogin message, then files an ErrorReporter
 * entry under category 4 carrying the request key and the raw reply.
 */
package com.cmcm.cmgame.login;

import com.cmcm.cmgame.LoginCallback;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.JsonUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;

class AuthLoginCallback implements HttpUtils.HttpCallback {
    final AccountManager accountManager;
    final LoginCallback callback;
    final String requestKey;

    AuthLoginCallback(AccountManager accountManager, LoginCallback callback, String requestKey) {
        this.accountManager = accountManager;
        this.callback = callback;
        this.requestKey = requestKey;
    }

    @Override
    public void onSuccess(String result) {
        LoginInfoBean loginInfo = JsonUtils.fromJson(LoginInfoBean.class, result);
        if (loginInfo != null && loginInfo.getRespCommon() != null) {
            int ret = loginInfo.getRespCommon().getRet();
            if (ret == 0) {
                GameLog.d("gamesdk_Request", "AuthLogin成功");
                // A zero ret alone is not enough: an empty user token fails and is reported with
                // subtype 2, while a non-zero ret uses subtype 1.
                if (loginInfo.getUserInfo().getToken().isEmpty()) {
                    callback.onResult(false, "AuthLogin: Empty Token");
                    GameLog.d("gamesdk_Request", "performAuthLogin，token为空");
                    new ErrorReporter().report(
                            4,
                            2,
                            "请求到的数据为空", requestKey, result);
                } else {
                    accountManager.updateLoginInfo(loginInfo);
                    // The timestamp under key_last_refresh_token is written after the login info
                    // is stored, and the callback fires last so it sees both.
                    PreferencesUtils.putLong("key_last_refresh_token", System.currentTimeMillis());
                    callback.onResult(true, null);
                }
            } else {
                GameLog.w("gamesdk_Request", "AuthLogin失败，ret：" + ret);
                callback.onResult(false, "AuthLogin: " + ret + " " + loginInfo.getRespCommon().getMsg());
                new ErrorReporter().report(
                        4,
                        1,
                        "请求失败", requestKey, result);
            }
        } else {
            GameLog.w("gamesdk_Request", "AuthLogin数据异常");
            callback.onResult(false, "AuthLogin: Invalid RespCommon");
            new ErrorReporter().report(
                    4,
                    3,
                    "请求异常", requestKey, result);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        GameLog.e("gamesdk_Request", "请求AuthLogin接口异常了：", t);
        // Transport failures are reported with the same subtype 3 as an unparseable reply, with
        // the exception message in place of the body.
        callback.onResult(false, "AuthLogin: Post Failed " + t.getMessage());
        new ErrorReporter().report(
                4,
                3,
                "请求异常", requestKey, "error: " + t.getMessage());
    }
}
