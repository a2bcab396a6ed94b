/*
 * Gathers one quit-dialog event in fields through chained setters, and report() sends it as a
 * gamemoneysdk_quit_dialog row. The fields stay on the instance after sending, so a reused tracker
 * repeats any value that is not set again.
 */
package com.cmcm.cmgame.report;

import android.content.ContentValues;

import analytics.sdk.QueueConsumer;

/**
 * Table gamemoneysdk_quit_dialog: what happened in a game page's quit or guide dialog (action
 * 1 shown, 2 game tapped, 3 quit, 4 cancelled), the dialog's mode, the game, the tapped position
 * and the dialog type (1 guide, 3 quit).
 */
public class ReportTracker {
    private static final String TABLE = "gamemoneysdk_quit_dialog";

    private byte action;
    private byte mode;
    private int position;
    private String gameName = "";
    private byte type;

    public ReportTracker setAction(byte action) {
        this.action = action;
        return this;
    }

    public ReportTracker setMode(byte mode) {
        this.mode = mode;
        return this;
    }

    public ReportTracker setPosition(int position) {
        this.position = position;
        return this;
    }

    public ReportTracker setGameName(String gameName) {
        this.gameName = gameName;
        return this;
    }

    public ReportTracker setType(byte type) {
        this.type = type;
        return this;
    }

    /**
     * Sets action, mode, game and type, then sends; position is not touched, so it keeps what
     * setPosition last gave, which is 0 on a new tracker.
     */
    public void report(byte action, byte mode, String gameName, byte type) {
        setAction(action).setMode(mode).setGameName(gameName).setType(type).report();
    }

    public void reportDialogAction(byte action, byte mode, String gameName, byte type) {
        report(action, mode, gameName, type);
    }

    public void report() {
        ContentValues values = new ContentValues();
        // The byte fields go in as Byte values; a null game name goes out as "".
        values.put("action", action);
        values.put("mode", mode);
        values.put("position", position);
        values.put("game_name", gameName == null ? "" : gameName);
        values.put("type", type);
        QueueConsumer.report(TABLE, values, false);
    }
}
