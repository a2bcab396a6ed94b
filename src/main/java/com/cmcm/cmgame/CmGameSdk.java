package com.cmcm.cmgame;

import android.app.Application;
import android.content.ContentValues;
import android.view.View;

import com.cmcm.cmgame.cloudconfig.CloudConfigManager;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.login.AccountManager;
import com.cmcm.cmgame.login.GameApiRequests;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.GameLauncher;

import analytics.sdk.QueueConsumer;
import analytics.sdk.model.DeviceInfo;

import java.util.Collections;

/** The SDK's entry for the host: init with the app info, then the account callback. */
public final class CmGameSdk {
    private static final int REPORT_PRODUCT_ID = 3202;
    private static CmGameAppInfo appInfo;

    private CmGameSdk() {
    }

    /** Stores the app info, starts the cloud config, fetches the ad config and signs in (refreshing the token once a day). */
    public static void init(Application app, CmGameAppInfo info) {
        // Stored before anything else starts, so getCmGameAppInfo already answers while the steps
        // below run.
        appInfo = info;
        // The holder gets the app, app id and host before the reports, the cloud config and the
        // requests below start.
        AccountCallbackHolder.init(app, info.getAppId(), info.getAppHost());
        startReports(app, info);
        CloudConfigManager.init();
        GameApiRequests.fetchAdConfig(info.getAppId(), true);
        // The token is refreshed only after a successful login; a failed login leads to nothing
        // further here.
        AccountManager.getInstance().login((success, msg) -> {
            if (success) AccountManager.getInstance().refreshToken();
        });
    }

    /** The SDK's report tables (assets/kfmt.dat) go out through the analytics library under its product id. */
    private static void startReports(Application app, CmGameAppInfo info) {
        // Every report carries the host's app id in its common fields.
        ContentValues common = new ContentValues();
        common.put("app_id", info.getAppId());
        QueueConsumer.init(app, "gamemoneysdk_public", common, REPORT_PRODUCT_ID, new DeviceInfo(app));
    }

    /** Opens the game page of the game with this id (a popup's game action). */
    public static void startH5Game(String gameId) {
        // Only one id is asked for; an unknown id gives an empty list and no game opens.
        GameInfoRepository.queryGameInfos(Collections.singletonList(gameId), games -> {
            if (!games.isEmpty()) GameLauncher.launch(games.get(0), null);
        });
    }

    /**
     * Null until init has run.
     */
    public static CmGameAppInfo getCmGameAppInfo() {
        return appInfo;
    }

    /**
     * Each kind of callback holds one at a time: a set replaces the previous one, and each remove
     * method below sets null.
     */
    public static void setGameAccountCallback(IGameAccountCallback callback) {
        AccountCallbackHolder.setGameAccountCallback(callback);
    }

    public static void removeGameAccountCallback() {
        AccountCallbackHolder.setGameAccountCallback(null);
    }

    public static void setGameClickCallback(IAppCallback callback) {
        AccountCallbackHolder.setAppCallback(callback);
    }

    public static void removeGameClickCallback() {
        AccountCallbackHolder.setAppCallback(null);
    }

    public static void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
        AccountCallbackHolder.setPlayTimeCallback(callback);
    }

    public static void removeGamePlayTimeCallback() {
        AccountCallbackHolder.setPlayTimeCallback(null);
    }

    public static void setGameAdCallback(IGameAdCallback callback) {
        AccountCallbackHolder.setCallback(callback);
    }

    public static void removeGameAdCallback() {
        AccountCallbackHolder.setCallback(null);
    }

    public static void setGameExitInfoCallback(IGameExitInfoCallback callback) {
        AccountCallbackHolder.setExitInfoCallback(callback);
    }

    public static void removeGameExitInfoCallback() {
        AccountCallbackHolder.setExitInfoCallback(null);
    }

    public static void setGameListReadyCallback(IGameListReadyCallback callback) {
        AccountCallbackHolder.setListReadyCallback(callback);
    }

    public static void removeGameListReadyCallback() {
        AccountCallbackHolder.setListReadyCallback(null);
    }

    /** The host's floating view over the game page; null removes it. */
    public static void setMoveView(View view) {
        AccountCallbackHolder.setMoveView(view);
    }
}
