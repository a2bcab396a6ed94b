/*
 * Keeps the signed-in user's uid, token and restore payload in memory, with copies in SpUtils
 * cache keys, and runs the login requests against LoginUrls. login() picks the path. If a user is
 * already logged in, it refreshes the VIP state and reports success. Otherwise it runs auth login
 * when a restore payload exists and guest login when none does. Each getter reads the in-memory
 * UserInfoBean when one is set and falls back to the cached key when it is null. The login
 * requests sign a fresh nonce and hand it, with this manager, to their callback classes.
 */
package com.cmcm.cmgame.login;

import android.text.TextUtils;

import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.LoginCallback;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.bean.UserInfoBean;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.membership.IVipOutsideCallback;
import com.cmcm.cmgame.membership.MembershipManager;
import com.cmcm.cmgame.membership.MembershipSwitch;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.CacheUtils;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.cmcm.cmgame.utils.HttpUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.SpUtils;
import com.gm.commonlib.NativeGameSdk;

import okhttp3.RequestBody;

public class AccountManager {

    /**
     * Guards reads and writes of userInfo through getUserInfo/setUserInfo, and the whole store
     * sequence in updateLoginInfo.
     */
    private final Object lock = new Object();
    /**
     * Null until updateLoginInfo stores a user, and null again after clearLoginInfo; while null,
     * every getter reads the SpUtils cache instead.
     */
    private UserInfoBean userInfo;
    /**
     * Restore payload received before SDK init, held until getTrulyRestorePayload first finds no
     * stored payload.
     */
    private String tmpRestorePayload;

    /**
     * A stored payload wins. Otherwise the pending one is saved and cleared, so later calls read
     * it from storage. Example: stored "" and pending "p" gives "p" saved, "p" returned, pending
     * null.
     */
    private String getTrulyRestorePayload() {
        String restorePayLoad = getRestorePayload();
        GameLog.d("gamesdk_Request", "getTrulyRestorePayload restorePayLoad: " + restorePayLoad + " tmpRestorePayLoad: " + tmpRestorePayload);
        if (!TextUtils.isEmpty(restorePayLoad)) {
            return restorePayLoad;
        }
        if (!TextUtils.isEmpty(tmpRestorePayload)) {
            String payload = tmpRestorePayload;
            tmpRestorePayload = null;
            saveRestorePayload(payload);
            return payload;
        }
        return "";
    }

    private UserInfoBean getUserInfo() {
        synchronized (lock) {
            return userInfo;
        }
    }

    private void setUserInfo(UserInfoBean userInfo) {
        synchronized (lock) {
            this.userInfo = userInfo;
        }
    }

    /**
     * 刷新vip 信息
     */
    private void refreshVipState() {
        // When the host supplies a VIP callback, a MembershipSwitchCallback is registered before
        // the host is asked for the state; otherwise MembershipManager refreshes by itself.
        IVipOutsideCallback vipOutsideCallback = AccountCallbackHolder.getVipCallback();
        if (vipOutsideCallback != null) {
            MembershipSwitch.setCallback(new MembershipSwitchCallback(this));
            vipOutsideCallback.requestVipState();
        } else {
            MembershipManager.refreshState();
        }
    }

    /**
     * 每天至多调用一次{@link LoginUrls#refreshTokenUrl}刷新token
     */
    public void refreshToken() {
        if (!this.isLoggedIn()) {
            GameLog.d("gamesdk_Request", "未登录，不需要刷新token");
            return;
        }
        // 若今天已经刷新成功过，无需刷新
        long lastSuccessTime = PreferencesUtils.getLong("key_last_refresh_token", 0L);
        if (lastSuccessTime > 0 && GameAdUtils.isSameDay(lastSuccessTime)) {
            GameLog.d("gamesdk_Request", "今天刷新token已完成");
            return;
        }
        GameLog.d("gamesdk_Request", "开始刷新token");
        String refreshTokenUrl = LoginUrls.refreshTokenUrl;
        // The URL must be non-empty and start with http: or https:; otherwise the refresh is
        // dropped with only a log line.
        if (TextUtils.isEmpty(refreshTokenUrl) || !(refreshTokenUrl.startsWith("http:") || refreshTokenUrl.startsWith("https:"))) {
            GameLog.d("gamesdk_Request", "performRefreshToken error and url: " + refreshTokenUrl);
            return;
        }
        // The same nonce is the request body, the input to the signature, and is passed on to
        // RefreshTokenCallback.
        String nonce = HttpUtils.createNonce();
        HttpUtils.post(refreshTokenUrl, HttpUtils.createSign(nonce), RequestBody.create(HttpUtils.JSON_MEDIA_TYPE, nonce), new RefreshTokenCallback(this, nonce));
    }

    public void syncAccount() {
        AccountDelegate.syncAccount();
    }

    /**
     * Returns "" when there is no user in memory and no cached token.
     */
    public String getToken2() {
        if (this.getUserInfo() != null) {
            return this.getUserInfo().getToken();
        }
        return SpUtils.getString("key_biz_token_cache", "");
    }

    public String getRestorePayload() {
        if (this.getUserInfo() != null) {
            return this.getUserInfo().getRestorePayLoad();
        }
        return SpUtils.getString("key_restore_payload_cache", "");
    }

    /**
     * A uid of 0 means no account; isLoggedIn relies on that.
     */
    public long getUid2() {
        if (this.getUserInfo() != null) {
            return this.getUserInfo().getUid();
        }
        return SpUtils.getLong("key_user_id_cache", 0L);
    }

    /**
     * Both a non-zero uid and a non-empty token are required; if either is missing, the user
     * counts as logged out.
     */
    public boolean isLoggedIn() {
        return getUid2() != 0L && !TextUtils.isEmpty(getToken2());
    }

    /**
     * Runs once, through SingletonHolder, so the native library is loaded before any other use of
     * the manager.
     */
    private AccountManager() {
        NativeGameSdk.loadNativeLibrary();
    }

    /**
     * Holder-class idiom: the instance is built lazily and thread-safely on the first getInstance
     * call.
     */
    private static final class SingletonHolder {
        private static final AccountManager instance = new AccountManager();
    }

    public static AccountManager getInstance() {
        return AccountManager.SingletonHolder.instance;
    }

    /**
     * 免登录：有存档标识时先于{@link LoginUrls#touristLoginUrl}尝试
     */
    private void authLogin(LoginCallback cb) {
        GameLog.d("gamesdk_Request", "开始AuthLogin");
        String authLoginUrl = LoginUrls.authLoginUrl;
        if (TextUtils.isEmpty(authLoginUrl) || !(authLoginUrl.startsWith("http:") || authLoginUrl.startsWith("https:"))) {
            GameLog.d("gamesdk_Request", "performAuthLogin error and url: " + authLoginUrl);
            // Unlike refreshToken, a bad URL here is reported to the caller as a failure.
            cb.onResult(false, "AuthLogin: Invalid URL");
            return;
        }
        String nonce = HttpUtils.createNonce();
        HttpUtils.post(authLoginUrl, HttpUtils.createSign(nonce), RequestBody.create(HttpUtils.JSON_MEDIA_TYPE, nonce), new AuthLoginCallback(this, cb, nonce));
    }

    /**
     * 游客登录
     */
    private void guestLogin(LoginCallback cb) {
        GameLog.i("gamesdk_Request", "get tourist account");
        String touristLoginUrl = LoginUrls.touristLoginUrl;
        if (TextUtils.isEmpty(touristLoginUrl) || !(touristLoginUrl.startsWith("http:") || touristLoginUrl.startsWith("https:"))) {
            GameLog.d("gamesdk_Request", "guestLogin error and url: " + touristLoginUrl);
            cb.onResult(false, "GuestLogin: Invalid URL");
            return;
        }
        String nonce = HttpUtils.createNonce();
        HttpUtils.post(touristLoginUrl, HttpUtils.createSign(nonce), RequestBody.create(HttpUtils.JSON_MEDIA_TYPE, nonce), new GuestLoginCallback(this, cb, nonce));
    }

    /**
     * 设置游戏存档标识
     *
     * @param initedSDk      SDK是否已初始化
     * @param restorePayload 游戏存档标识
     */
    public void setRestorePayload(Boolean initedSDk, String restorePayload) {
        // An empty payload is ignored and leaves the current login untouched.
        if (TextUtils.isEmpty(restorePayload)) {
            return;
        }
        GameLog.d("gamesdk_Request", "setRestorePayload initedSDk: " + initedSDk + " restorePayload: " + restorePayload);
        // Before init, all login state is wiped and the payload is parked for the next login() to
        // pick up.
        if (!initedSDk) {
            // 清理登录信息，暂存存档标识，登录时再使用
            CacheUtils.clearCache();
            clearLoginInfo();
            tmpRestorePayload = restorePayload;
            return;
        }
        // 存档标识与本地不一致时，清理缓存并重新登录
        String savedRestorePayLoad = SpUtils.getString("key_restore_payload_cache", "");
        GameLog.d("gamesdk_Request", "setRestorePayload initedSDk: true savedRestorePayLoad: " + savedRestorePayLoad);
        // The comparison uses the cached key directly, not the in-memory user; an identical
        // payload changes nothing.
        if (restorePayload.equals(savedRestorePayLoad)) {
            return;
        }
        // clearLoginInfo blanks the payload key, so saveRestorePayload must come after it, or
        // authLogin would find no payload.
        CacheUtils.clearCache();
        clearLoginInfo();
        saveRestorePayload(restorePayload);
        authLogin(new LoginSuccessCallback(this));
    }

    /**
     * Updates the in-memory user when one exists and always writes the cache key.
     */
    final void saveRestorePayload(String restorePayload) {
        if (this.getUserInfo() != null) {
            this.getUserInfo().setRestorePayLoad(restorePayload);
        }
        SpUtils.putString("key_restore_payload_cache", restorePayload);
    }

    /**
     * 登录：已登录时刷新vip状态，否则按是否有存档标识选择免登录或游客登录
     */
    public void login(LoginCallback cb) {
        // 当前没有登录

        if (!this.isLoggedIn()) {
            // 有存档标识
            if (!TextUtils.isEmpty(getTrulyRestorePayload())) {
                authLogin(cb);
            } else {
                // 无存档标识
                guestLogin(cb);
            }
            // 当前已经登录
        } else {
            refreshVipState();
            // The callback gets success with a null message right after the VIP refresh is
            // started.
            cb.onResult(true, null);
        }
    }

    public void updateLoginInfo(LoginInfoBean loginInfo) {
        synchronized (lock) {
            UserInfoBean userInfo = loginInfo.getUserInfo();
            // A null user or an empty token is reported through ErrorReporter, and nothing is
            // stored.
            if (userInfo == null || userInfo.getToken().isEmpty()) {
                GameLog.w("gamesdk_Request", "更新用户数据，token为空");
                ErrorReporter errorReport = new ErrorReporter();
                errorReport.report(1, 2, "请求到的数据为空", "", "");
                return;
            }
            GameLog.d("gamesdk_Request", "updateLoginInfo loginInfo: " + userInfo.getRestorePayLoad());
            // Memory and cache are written together, so the getters agree whichever source they
            // read.
            this.setUserInfo(userInfo);
            SpUtils.putString("key_biz_token_cache", userInfo.getToken());
            SpUtils.putLong("key_user_id_cache", userInfo.getUid());
            SpUtils.putString("key_restore_payload_cache", userInfo.getRestorePayLoad());
            SpUtils.putBoolean("key_account_is_login", true);
            UserInfoBean.Mobile mobileInfo = userInfo.getMobile();
            // An absent mobile block stores an empty masked number.
            PreferencesUtils.putString("key_masked_mobile", mobileInfo != null ? mobileInfo.getMaskedMobile() : "");
            IGameAccountCallback accountCallback = AccountCallbackHolder.getGameAccountCallback();
            // The host hears about the payload only when it is non-empty and a callback is
            // registered.
            if (!TextUtils.isEmpty(userInfo.getRestorePayLoad()) && accountCallback != null) {
                accountCallback.onGameAccount(userInfo.getRestorePayLoad());
            }
        }
        // Runs outside the lock, and only after a successful store; the early return skips it.
        refreshVipState();
    }

    public void clearLoginInfo() {
        // Resets memory and every login key to what the getters treat as logged out: token "", uid
        // 0, payload "".
        this.userInfo = null;
        SpUtils.putString("key_biz_token_cache", "");
        SpUtils.putLong("key_user_id_cache", 0L);
        SpUtils.putString("key_restore_payload_cache", "");
        SpUtils.putBoolean("key_account_is_login", false);
        // Also blanks the cmcp value and sets its expire time to -1.
        PreferencesUtils.putString("cmcp", "");
        PreferencesUtils.putLong("cmcp-expire-time", -1L);
    }


    /**
     * Changes only the token; uid and payload stay as they are.
     */
    final void saveToken(String token) {
        if (getUserInfo() != null) {
            getUserInfo().setToken(token);
        }
        SpUtils.putString("key_biz_token_cache", token);
    }

    /**
     * Also blanks the restore payload in memory and cache. With an empty payload, a later login()
     * takes the guest path unless a parked payload exists.
     */
    public void updateUidAndToken(long uid, String token) {
        if (getUserInfo() != null) {
            getUserInfo().setUid(uid);
            getUserInfo().setToken(token);
            getUserInfo().setRestorePayLoad("");
        }
        SpUtils.putLong("key_user_id_cache", uid);
        SpUtils.putString("key_biz_token_cache", token);
        SpUtils.putString("key_restore_payload_cache", "");
    }


}
