package com.cmcm.cmgame.utils;

import android.content.Context;

import java.util.UUID;

import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.membership.IVipOutsideCallback;
import com.cmcm.cmgame.login.AccountManager;

/** What CmGameSdk.init was given (context, app id, server base URL) and the host's callbacks. */
public final class AccountCallbackHolder {
    private static Context context;
    private static String appId = "";
    private static String baseUrl = "";
    private static boolean testEnv;
    private static boolean playTimeReportEnabled = true;
    private static IGameAccountCallback gameAccountCallback;
    private static IVipOutsideCallback vipCallback;
    private static IGameAdCallback adCallback;

    private AccountCallbackHolder() {
    }

    public static void init(Context ctx, String id, String url) {
        context = ctx.getApplicationContext();
        appId = id == null ? "" : id;
        baseUrl = url == null ? "" : url;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static boolean isTestEnv() {
        return testEnv;
    }

    public static boolean isPlayTimeReportEnabled() {
        return playTimeReportEnabled;
    }

    public static void setPlayTimeReportEnabled(boolean enabled) {
        playTimeReportEnabled = enabled;
    }

    /** The signed-in account's uid (0 when none). */
    public static long getUid() {
        return AccountManager.getInstance().getUid2();
    }

    public static IGameAccountCallback getGameAccountCallback() {
        return gameAccountCallback;
    }

    public static IGameAccountCallback getAccountCallback() {
        return gameAccountCallback;
    }

    public static void setGameAccountCallback(IGameAccountCallback callback) {
        gameAccountCallback = callback;
    }

    public static IVipOutsideCallback getVipCallback() {
        return vipCallback;
    }

    public static void setVipCallback(IVipOutsideCallback callback) {
        vipCallback = callback;
    }

    public static IGameAdCallback getCallback() {
        return adCallback;
    }

    public static void setCallback(IGameAdCallback callback) {
        adCallback = callback;
    }

    /** The host's channel. */
    public static String getCn() {
        return ChannelUtils.getChannel();
    }

    /** The SDK version sent with requests. */
    public static String getSdkVersion() {
        return "21";
    }

    /** An id made once per install. */
    public static synchronized String getClientIid() {
        String iid = PreferencesUtils.getString("key_client_iid", "");
        if (iid.isEmpty()) {
            iid = UUID.randomUUID().toString().replace("-", "");
            PreferencesUtils.putString("key_client_iid", iid);
        }
        return iid;
    }
}
