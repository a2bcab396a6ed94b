/*
 * Keeps the game token for the cmcp channel in preferences and serves it to callers.
 * getGameTokenAsync queues a callback and runs getGameToken, which starts a login when no account
 * is logged in. Otherwise it starts a background request when the cached token is invalid or the
 * last refresh is over an hour old, and answers queued callbacks at once if the cached token is
 * still before its expiry. GameTokenRequest stores a fetched token and updates the shared
 * lastRefreshTime and retryCount fields read here.
 */
package com.cmcm.cmgame.login;

import android.text.TextUtils;

import com.cmcm.cmgame.IResultCallBack;
import com.cmcm.cmgame.bean.GameTokenBean;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.SDKUtil;
import com.cmcm.cmgame.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class GameTokenManager {
    static int retryCount = 0;
    public static ArrayList<IResultCallBack> callbacks = new ArrayList();
    static long lastRefreshTime = 0;
    private static final Object lock = new Object();
    /**
     * Drains every queued callback under the lock, handing each either the token or an error,
     * never both; an invalid token with no error text gets Invalid GameToken. The queue is copied
     * and cleared before the loop, so a callback answered here is not answered again by a later
     * call.
     */
    static void notifyResult(String gameToken, String errorDesc) {
        boolean success = SDKUtil.isValidCode(gameToken);
        String token = success ? gameToken: null;
        String error = success? null: errorDesc;
        if (!success && TextUtils.isEmpty(error)) {
            error = "Invalid GameToken";
        }
        synchronized (lock) {
            int len = callbacks.size();
            if (len > 0) {
                GameLog.i("gamesdk_token", "onGameTokenResult => hasGameToken [" + success + "]");
                ArrayList<IResultCallBack> pending = new ArrayList<>(callbacks);
                callbacks.clear();
                for (int i = 0; i < len; i++) {
                    IResultCallBack callBack = pending.get(i);
                    if (callBack != null) {
                        callBack.onResult(token, error);
                    }
                }
            }
        }
    }

    public static void getGameTokenAsync(IResultCallBack resultCallBack){
        synchronized (lock) {
            callbacks.add(resultCallBack);
        }
        getGameToken();
    }
    private static boolean isTokenExpired() {
        long today = System.currentTimeMillis();
        // Zero means no refresh has succeeded in this process, so the token counts as stale. For
        // example, a refresh 61 minutes ago gives 3,660,000 ms, which is above the 3,600,000 ms
        // limit.
        if (lastRefreshTime == 0) {
            return true;
        }
        // 是否已经过了1小时了
        return today - lastRefreshTime > TimeUnit.HOURS.toMillis(1);
    }
    public static String getGameToken(){
        final PayResultCallback payResultCallback = new PayResultCallback();
        if (!AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().login(new BooleanResultCallback(payResultCallback));
            return null;
        }

        String gameToken = PreferencesUtils.getString("cmcp", null);
        long expire_time = PreferencesUtils.getLong("cmcp-expire-time", 0);

        // 获取当前时间戳，以秒为单位
        long time = System.currentTimeMillis()/1000;
        GameLog.i("gamesdk_token", "getGameToken isLogin: " + AccountManager.getInstance().isLoggedIn() + " hasGameToken: " + !TextUtils.isEmpty(gameToken) + " expireTime: " + expire_time + " curTimeSecs: " + time);
        boolean hasGameToken = SDKUtil.isValidCode(gameToken);
        // 请求token
        if (!hasGameToken || isTokenExpired()) {
            // The fetch and the immediate answer below are decided independently: a valid but
            // stale token is still returned and delivered while a fresh one is fetched in the
            // background. expire_time is in seconds, matching time.
            requestGameToken(payResultCallback);
        }

        // 未过期时直接回调结果
        if (hasGameToken && time < expire_time) {
            notifyResult(gameToken, null);
        }
        return gameToken;
    }

    static void retryRequest(HttpUtils.HttpCallback callback, String errorDesc) {
        // retryCount is shared by all requests and reset on success, so a lone failing chain makes
        // four attempts before onFailure receives the last error text.
        if (retryCount < 3) {
            retryCount++;
            requestGameToken(callback);
        } else {
            retryCount = 0;
            saveGameToken(null);
            if (callback != null) {
                callback.onFailure(new RuntimeException(errorDesc));
            }
        }
    }

    /**
     * A null bean writes nothing, so the stored token and expiry stay in place.
     */
    static void saveGameToken(GameTokenBean gameTokenBean) {
        if(gameTokenBean != null){
            PreferencesUtils.putString("cmcp", gameTokenBean.getGame_token());
            PreferencesUtils.putLong("cmcp-expire-time", gameTokenBean.getExpire_time());
        }
    }

    /**
     * 请求gametoken
     */
    public static void requestGameToken(HttpUtils.HttpCallback callback) {
        //获取本地保存的gametoken
        String gameToken = PreferencesUtils.getString("cmcp", "");
        // The -1 default keeps a missing expiry from counting as temporary. For example, an expiry
        // 31 days ahead exceeds now by more than 2,592,000 seconds, so the token is marked
        // temporary.
        long expire_time = PreferencesUtils.getLong("cmcp-expire-time", -1);
        // 获取当前时间戳，以秒为单位
        long time = System.currentTimeMillis()/1000;
        // 过期时间距今超过30天则视为临时gametoken
        boolean isTempGameToken = expire_time - 2592000L > time;

        String loginToken = AccountManager.getInstance().getToken2();
        
        // Without a login token no request is queued and the callback is never invoked, so queued
        // callers are not answered by this path.
        if (TextUtils.isEmpty(loginToken)) {
            GameLog.i("gamesdk_token", "requestH5GameToken token is null and isTempGameToken: " + isTempGameToken + " hasSavedGameToken: " + !TextUtils.isEmpty(gameToken));
            return;
        }
        
        TaskExecutor.execute(new GameTokenRequest(loginToken, isTempGameToken, callback));
    }
}
