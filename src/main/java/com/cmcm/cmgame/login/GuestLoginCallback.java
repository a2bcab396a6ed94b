/*
 * Handles the HTTP reply of a guest login. A parsed LoginInfoBean with ret zero is stored in the
 * AccountManager, the refresh time is saved, and the LoginCallback gets true. A non-zero ret, an
 * unparseable body or a transport failure each give the callback false with a GuestLogin message
 * and file an ErrorReporter entry under category 1.
 */
package com.cmcm.cmgame.login;

import com.cmcm.cmgame.LoginCallback;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.JsonUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;

class GuestLoginCallback implements HttpUtils.HttpCallback {
    final AccountManager accountManager;
    final LoginCallback callback;
    final String requestKey;

    GuestLoginCallback(AccountManager accountManager, LoginCallback callback, String requestKey) {
        this.accountManager = accountManager;
        this.callback = callback;
        this.requestKey = requestKey;
    }

    @Override
    public void onSuccess(String result) {
        LoginInfoBean loginInfo = JsonUtils.fromJson(LoginInfoBean.class, result);
        if (loginInfo != null && loginInfo.getRespCommon() != null) {
            int ret = loginInfo.getRespCommon().getRet();
            // Unlike AuthLogin, no token check follows a zero ret, so any reply with ret zero is
            // accepted as is.
            if (ret == 0) {
                GameLog.d("gamesdk_Request", "游客登录成功");
                accountManager.updateLoginInfo(loginInfo);
                PreferencesUtils.putLong("key_last_refresh_token", System.currentTimeMillis());
                callback.onResult(true, null);
            } else {
                // The warning logs the request key and the raw reply rather than ret.
                GameLog.w("gamesdk_Request", "游客登录失败，ret：" + requestKey + " === " + result);
                callback.onResult(false, "GuestLogin: " + ret + " " + loginInfo.getRespCommon().getMsg());
                new ErrorReporter().report(
                        1,
                        1,
                        "请求失败", requestKey, result);
            }
        } else {
            GameLog.w("gamesdk_Request", "游客登录数据异常");
            callback.onResult(false, "GuestLogin: Invalid RespCommon");
            new ErrorReporter().report(
                    1,
                    3,
                    "请求异常", requestKey, result);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Reported with subtype 3, like an unparseable reply.
        GameLog.e("gamesdk_Request", "游客登录失败", t);
        callback.onResult(false, "GuestLogin: Post Failed " + t.getMessage());
        new ErrorReporter().report(
                1,
                3,
                "请求异常", requestKey, "error: " + t.getMessage());
    }
}
