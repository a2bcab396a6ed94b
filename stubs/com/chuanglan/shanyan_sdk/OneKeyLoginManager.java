// Stand-in for the closed ShanYan one-tap login SDK: the login entry. It shows no screen; its
// answers come on the main thread. The device's phone number is the system property
// "shanyan.phone" (default 13800000000); set empty, the device has none and getPhoneInfo and
// openLoginAuth answer CODE_FAILURE. A successful login answers {"token":"shanyan:<phone>"}.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONObject;

public class OneKeyLoginManager {
    public static final int CODE_LOGIN_SUCCESS = 1000;
    public static final int CODE_READY = 1022;
    public static final int CODE_FAILURE = 1023;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String appId;
    private ShanYanUIConfig config;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** Answers CODE_READY for a non-empty app id, else CODE_FAILURE. */
    public void init(Context context, String appId, InitListener listener) {
        this.appId = appId;
        boolean ok = !TextUtils.isEmpty(appId);
        main.post(() -> listener.getInitStatus(ok ? CODE_READY : CODE_FAILURE, ok ? "init ok" : "app id is empty"));
    }

    /** Answers CODE_READY when initialised on a device with a phone number, else CODE_FAILURE. */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        String error = check();
        main.post(() -> listener.getPhoneInfoStatus(error == null ? CODE_READY : CODE_FAILURE, error == null ? "ok" : error));
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    /**
     * Answers openListener then loginListener: CODE_LOGIN_SUCCESS with {"token": ...} naming the
     * device's number, or CODE_FAILURE with a message when not initialised or without a number.
     */
    public void openLoginAuth(boolean finishOnSuccess, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        String error = check();
        if (error != null) {
            main.post(() -> openListener.getOpenLoginAuthStatus(CODE_FAILURE, error));
            return;
        }
        String answer = "{\"token\":" + JSONObject.quote("shanyan:" + phone()) + "}";
        main.post(() -> openListener.getOpenLoginAuthStatus(CODE_LOGIN_SUCCESS, "opened"));
        main.post(() -> loginListener.getOneKeyLoginStatus(CODE_LOGIN_SUCCESS, answer));
    }

    private static String phone() {
        return System.getProperty("shanyan.phone", "13800000000");
    }

    private String check() {
        if (TextUtils.isEmpty(appId)) {
            return "not initialised";
        }
        return TextUtils.isEmpty(phone()) ? "no phone number on this device" : null;
    }
}
