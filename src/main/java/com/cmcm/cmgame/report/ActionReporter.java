package com.cmcm.cmgame.report;

import android.content.ContentValues;

import analytics.sdk.QueueConsumer;

/** Table gamemoneysdk_sdk_action: a named step of the SDK (a section and what happened in it). */
public class ActionReporter {
    private static final String TABLE = "gamemoneysdk_sdk_action";

    /**
     * Null section or action is sent as an empty string, so every row carries both columns.
     */
    public void report(String section, String action) {
        ContentValues values = new ContentValues();
        values.put("section", section == null ? "" : section);
        values.put("action", action == null ? "" : action);
        QueueConsumer.report(TABLE, values, false);
    }
}
