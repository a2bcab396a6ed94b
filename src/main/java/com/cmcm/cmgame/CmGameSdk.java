package com.cmcm.cmgame;

import android.app.Application;

import com.cmcm.cmgame.cloudconfig.CloudConfigManager;
import com.cmcm.cmgame.login.AccountManager;
import com.cmcm.cmgame.utils.AccountCallbackHolder;

/** The SDK's entry for the host: init with the app info, then the account callback. */
public final class CmGameSdk {
    private static CmGameAppInfo appInfo;

    private CmGameSdk() {
    }

    /** Stores the app info, starts the cloud config and signs in (refreshing the token once a day). */
    public static void init(Application app, CmGameAppInfo info) {
        appInfo = info;
        AccountCallbackHolder.init(app, info.getAppId(), info.getAppHost());
        CloudConfigManager.init();
        AccountManager.getInstance().login((success, msg) -> {
            if (success) AccountManager.getInstance().refreshToken();
        });
    }

    public static CmGameAppInfo getCmGameAppInfo() {
        return appInfo;
    }

    public static void setGameAccountCallback(IGameAccountCallback callback) {
        AccountCallbackHolder.setGameAccountCallback(callback);
    }

    public static void removeGameAccountCallback() {
        AccountCallbackHolder.setGameAccountCallback(null);
    }
}
