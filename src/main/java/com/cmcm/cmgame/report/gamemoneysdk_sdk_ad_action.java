package com.cmcm.cmgame.report;

import android.content.ContentValues;

import analytics.sdk.QueueConsumer;

/**
 * Table gamemoneysdk_sdk_ad_action: one ad event (action 1 show, 2 click, 3 show asked, 4 none ready, 21 no ad,
 * 28 no id, 40 render fail, 42-46 init/show/destroyed errors) with the game, slot, page and network.
 */
public class gamemoneysdk_sdk_ad_action {
    private static final String TABLE = "gamemoneysdk_sdk_ad_action";

    /**
     * Null strings are sent as empty. The action is a byte, so a code must lie in -128..127; every
     * listed code, up to 46, does.
     */
    public void doReportEx(String gameName, String adId, String msg, byte action, String pageType,
                           String scene, String adType, String source) {
        ContentValues values = new ContentValues();
        values.put("game_name", gameName == null ? "" : gameName);
        values.put("ad_id", adId == null ? "" : adId);
        values.put("msg", msg == null ? "" : msg);
        values.put("action", action);
        values.put("page_type", pageType == null ? "" : pageType);
        values.put("scene", scene == null ? "" : scene);
        values.put("ad_type", adType == null ? "" : adType);
        values.put("source", source == null ? "" : source);
        QueueConsumer.report(TABLE, values, false);
    }
}
