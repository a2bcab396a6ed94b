package com.cmcm.cmgame.report;

import android.content.ContentValues;

import analytics.sdk.QueueConsumer;

/** Table gamemoneysdk_sdk_click: a tap on an entry of the SDK's menus (entry name, action, two extras). */
public class ClickReporter {
    private static final String TABLE = "gamemoneysdk_sdk_click";

    /**
     * Null strings are sent as empty. The action goes as an integer column, and the extras are
     * stored as given.
     */
    public void report(String entry, int action, String extra1, String extra2) {
        ContentValues values = new ContentValues();
        values.put("entry", entry == null ? "" : entry);
        values.put("action", action);
        values.put("extra1", extra1 == null ? "" : extra1);
        values.put("extra2", extra2 == null ? "" : extra2);
        QueueConsumer.report(TABLE, values, false);
    }
}
