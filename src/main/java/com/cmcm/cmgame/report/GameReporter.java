/*
 * Builds one gamemoneysdk_game_list row for each game tile shown or tapped and hands it to
 * QueueConsumer.report; callers normally use the shared instance. The two public methods differ
 * only in the action code they pass to the private report method. That method turns every null
 * string into "", joins the tag list, and then queues the row.
 */
package com.cmcm.cmgame.report;

import android.content.ContentValues;

import java.util.List;

import analytics.sdk.QueueConsumer;

/**
 * Table gamemoneysdk_game_list: a game tile shown (action 1) or tapped (action 2) in a list, with
 * the search keyword, the game's tags and where the tile sat.
 */
public class GameReporter {
    private static final String TABLE = "gamemoneysdk_game_list";
    /**
     * One shared instance, created when the class loads; the class has only static constants as
     * state, so every caller can use it.
     */
    private static final GameReporter INSTANCE = new GameReporter();

    /** Where a tile sat: page, header (theme) name, list version, row/type and column/position. */
    public static class ReportEvent {
        public String page;
        public String headerName;
        public String version;
        public int type;
        public int position;

        public ReportEvent(String page, String headerName, String version, int type, int position) {
            this.page = page;
            this.headerName = headerName;
            this.version = version;
            this.type = type;
            this.position = position;
        }
    }

    public static GameReporter getInstance() {
        return INSTANCE;
    }

    public void reportExposure(String gameId, String keyword, List<String> tags, String page, String header,
                               String version, int x, int y) {
        report(1, gameId, keyword, tags, page, header, version, x, y);
    }

    public void reportClick(String gameId, String keyword, List<String> tags, String page, String header,
                            String version, int x, int y) {
        report(2, gameId, keyword, tags, page, header, version, x, y);
    }

    private void report(int action, String gameId, String keyword, List<String> tags, String page, String header,
                        String version, int x, int y) {
        ContentValues values = new ContentValues();
        values.put("action", action);
        values.put("game_id", gameId == null ? "" : gameId);
        values.put("keyword", keyword == null ? "" : keyword);
        // Fully qualified because, inside this class, the simple name ReportEvent means the nested
        // ReportEvent, which has no formatTags method.
        values.put("tags", com.cmcm.cmgame.report.ReportEvent.formatTags(tags));
        values.put("page", page == null ? "" : page);
        values.put("header", header == null ? "" : header);
        values.put("version", version == null ? "" : version);
        // x and y are written exactly as given, with no range check.
        values.put("x", x);
        values.put("y", y);
        QueueConsumer.report(TABLE, values, false);
    }
}
