/*
 * Sends one gamemoneysdk_search row holding the given hot key, with null sent as ""; the class has
 * only this static method and cannot be instantiated.
 */
package com.cmcm.cmgame.search;

import android.content.ContentValues;

import analytics.sdk.QueueConsumer;

/** Table gamemoneysdk_search: the hot key a search card showed. */
public final class SearchStatistics {
    private static final String TABLE = "gamemoneysdk_search";

    private SearchStatistics() {
    }

    public static void reportSearch(String hotKey) {
        ContentValues values = new ContentValues();
        values.put("hot_key", hotKey == null ? "" : hotKey);
        QueueConsumer.report(TABLE, values, false);
    }
}
