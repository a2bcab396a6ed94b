/*
 * Writes one gamemoneysdk_share_info row from a share bean: the game id (null sent as ""), the
 * bean's action as the scene, and the given share step string.
 */
package com.cmcm.cmgame.sharelib;

import android.content.ContentValues;

import analytics.sdk.QueueConsumer;

/** Table gamemoneysdk_share_info: a step of sharing a game (1 sheet shown, 2 shared, 3 cancelled). */
public class gamemoneysdk_share_info {
    private static final String TABLE = "gamemoneysdk_share_info";

    public void reportShareAction(CmShareBean bean, String shareAction) {
        ContentValues values = new ContentValues();
        // The bean itself must be non-null; only its game id is null-checked.
        values.put("game_id", bean.getGameId() == null ? "" : bean.getGameId());
        values.put("scene", bean.getAction());
        values.put("share_action", shareAction);
        QueueConsumer.report(TABLE, values, false);
    }
}
