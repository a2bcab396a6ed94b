package com.cmcm.cmgame.utils;

import android.content.Context;
import android.view.View;

import java.util.UUID;

import com.cmcm.cmgame.IAppCallback;
import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.IImageLoader;
import com.cmcm.cmgame.ui.image.GlideImageLoader;
import com.cmcm.cmgame.IGameExitInfoCallback;
import com.cmcm.cmgame.IGameListReadyCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.cmcm.cmgame.membership.IVipOutsideCallback;
import com.cmcm.cmgame.login.AccountManager;

/** What CmGameSdk.init was given (context, app id, server base URL) and the host's callbacks. */
public final class AccountCallbackHolder {
    /**
     * Set from the application context, so no activity is held here.
     */
    private static Context context;
    private static String appId = "";
    private static String baseUrl = "";
    private static boolean testEnv;
    private static final boolean playTimeReportEnabled = true;
    private static IGameAccountCallback gameAccountCallback;
    private static IVipOutsideCallback vipCallback;
    private static IGameAdCallback adCallback;
    private static IImageLoader imageLoader;
    private static IAppCallback appCallback;
    private static IGamePlayTimeCallback playTimeCallback;
    private static IGameExitInfoCallback exitInfoCallback;
    private static IGameListReadyCallback listReadyCallback;
    private static View moveView;

    private AccountCallbackHolder() {
    }

    /**
     * ctx must not be null. Calling init again replaces all three values, and a null id or url
     * becomes empty.
     */
    public static void init(Context ctx, String id, String url) {
        context = ctx.getApplicationContext();
        appId = id == null ? "" : id;
        baseUrl = url == null ? "" : url;
    }

    /** The SDK's image loader (Glide). */
    public static IImageLoader getImageLoader() {
        // Created on first use, without locking.
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader();
        }
        return imageLoader;
    }

    /** Whether the in-game menu offers sign-in: it signs in by phone, so only when phone login is on. */
    public static boolean isLoginEnabled() {
        return SdkConfig.isPhoneLoginEnabled();
    }

    /**
     * Same as getAppContext. Null before init.
     */
    public static Context getContext() {
        return context;
    }

    /** The SDK's cache directory (layout caches and the like). */
    public static String getCacheDirectory() {
        // Null until init has run, even though the path itself comes from CacheUtils.
        return context == null ? null : CacheUtils.getCacheDir().getPath();
    }

    /** Whether the host set an account callback, so account-bound cards (rewards) can be offered. */
    public static boolean isAvailable() {
        return gameAccountCallback != null;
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

    /** The signed-in account's uid (0 when none). */
    public static long getUid() {
        return AccountManager.getInstance().getUid2();
    }

    public static IGameAccountCallback getGameAccountCallback() {
        return gameAccountCallback;
    }

    /**
     * Same as getGameAccountCallback.
     */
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

    /** Told of every game the user taps (id, name). */
    public static IAppCallback getAppCallback() {
        return appCallback;
    }

    public static void setAppCallback(IAppCallback callback) {
        appCallback = callback;
    }

    /** Told how long a game was played (seconds) when its page closes. */
    public static IGamePlayTimeCallback getPlayTimeCallback() {
        return playTimeCallback;
    }

    public static void setPlayTimeCallback(IGamePlayTimeCallback callback) {
        playTimeCallback = callback;
    }

    /** Told the state of a game when the user leaves it. */
    public static IGameExitInfoCallback getExitInfoCallback() {
        return exitInfoCallback;
    }

    public static void setExitInfoCallback(IGameExitInfoCallback callback) {
        exitInfoCallback = callback;
    }

    /** Told when the game centre's feed has its games. */
    public static IGameListReadyCallback getListReadyCallback() {
        return listReadyCallback;
    }

    public static void setListReadyCallback(IGameListReadyCallback callback) {
        listReadyCallback = callback;
    }

    /** The host's floating view, laid over the game page. */
    public static View getMoveView() {
        return moveView;
    }

    public static void setMoveView(View view) {
        moveView = view;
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
        // A fixed value, not read from the build.
        return "21";
    }

    /** An id made once per install. */
    public static synchronized String getClientIid() {
        String iid = PreferencesUtils.getString("key_client_iid", "");
        // Only a missing or empty stored value makes a new id. Later calls return the stored one.
        if (iid.isEmpty()) {
            iid = UUID.randomUUID().toString().replace("-", "");
            PreferencesUtils.putString("key_client_iid", iid);
        }
        return iid;
    }
}
