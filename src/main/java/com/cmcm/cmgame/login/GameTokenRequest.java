/*
 * Runs on TaskExecutor as one attempt to fetch a game token. It posts the app id, the login token
 * and the single channel cmcp as JSON, then reads the cmcp entry of the response data. A usable
 * entry is saved through GameTokenManager, whose refresh time is set and retry count cleared,
 * before the callback receives the token string. Missing data, an unsuccessful response or any
 * exception each file an ErrorReporter entry under category 3 and hand over to
 * GameTokenManager.retryRequest, which queues a fresh request or ends the chain.
 */
package com.cmcm.cmgame.login;

import android.util.Log;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.bean.GameTokenBean;
import com.cmcm.cmgame.bean.ResponseBean;
import com.cmcm.cmgame.bean.TokenGetBean;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.JsonUtils;
import com.cmcm.cmgame.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class GameTokenRequest implements TaskExecutor.Task {
    final String token;
    /**
     * Only logged; it does not change what is sent.
     */
    final boolean temporary;
    final HttpUtils.HttpCallback callback;

    GameTokenRequest(String token, boolean temporary, HttpUtils.HttpCallback callback) {
        this.token = token;
        this.temporary = temporary;
        this.callback = callback;
    }

    @Override
    public void run() {
        TokenGetBean param = new TokenGetBean();
        param.setApp_id(CmGameSdk.getCmGameAppInfo().getAppId());
        param.setToken(token);
        List<String> list = new ArrayList<>();
        list.add("cmcp");
        param.setChannel_id(list);
        String requestParam = JsonUtils.toJson(param);
        String requestUrl = GamePayConfig.getTokenUrl();
        try {
            GameLog.i("gamesdk_token", "getTokenUrl: " + requestUrl);
            // The post completes inside run, so result is the whole body. A throw from posting,
            // parsing or the callback lands in the catch and triggers a retry.
            String result = HttpUtils.post(requestUrl, null, requestParam);
            ResponseBean response = (ResponseBean) JsonUtils.fromJson(new ResponseBeanTypeToken(this), result);
            if (response != null && response.isSuccess()) {
                GameTokenBean tokenBean = null;
                Map<String, GameTokenBean> data = response.getData();
                if(data != null) {
                    tokenBean = data.get("cmcp");
                }
                // The token is saved before lastRefreshTime is set and the callback fires, so a
                // caller reading preferences from the callback sees the new value.
                if(tokenBean != null) {
                    String gameToken = tokenBean.getGame_token();
                    long expireTime = tokenBean.getExpire_time();
                    GameLog.i("gamesdk_token", "saveGameTokenToLocal isTempGameToken: " + temporary + " expire_time: " + expireTime);
                    GameTokenManager.saveGameToken(tokenBean);
                    GameTokenManager.lastRefreshTime = System.currentTimeMillis();
                    GameTokenManager.retryCount = 0;
                    if(this.callback != null) {
                        this.callback.onSuccess(gameToken);
                    }
                } else {
                    GameLog.i("gamesdk_token", "initGameAccountInfo fail response: " + result);
                    new ErrorReporter().report(
                            3,
                            2,
                            "请求到的数据为空", requestParam, result);
                    GameTokenManager.retryRequest(this.callback, "GetToken: Missing data");
                }
            } else {
                GameLog.i("gamesdk_token", "initGameAccountInfo fail2 response: " + result);
                // A null response gets the text Network error instead of a code and message.
                String msg = "GetToken: " + (response != null ? response.getCode() + " " + response.getMsg() : "Network error");
                GameTokenManager.retryRequest(this.callback, msg);
                new ErrorReporter().report(
                        3,
                        1,
                        "请求失败", requestParam, result);
            }
        } catch (Exception e) {
            Log.e("gamesdk_token", "requestH5GameToken ", e);
            GameLog.i("gamesdk_token", "initGameAccountInfo fail3 e: " + e.getMessage());
            GameTokenManager.retryRequest(this.callback, "Exception: " + e.getMessage());
            new ErrorReporter().report(
                    3,
                    3,
                    "请求异常", requestParam, "requestH5GameToken error" + e.getMessage());
        }
    }

    @Override
    public String getName() {
        return "initGameAccountInfo";
    }
}
