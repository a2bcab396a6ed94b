package com.cmcm.cmgame.report;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.List;

import analytics.sdk.QueueConsumer;

/**
 * Table gamemoneysdk_game_event: one event of the game centre (a tile or card shown or tapped, a
 * video played, a shortcut made), filled through the setters and sent by {@link #report()}.
 */
public class ReportEvent {
    private static final String TABLE = "gamemoneysdk_game_event";

    /**
     * Stays 0 until a setter or report call sets it.
     */
    private int action;
    /**
     * Strings start empty, so a field never set is sent as an empty string. A setter can still
     * store null, and report() sends that as empty.
     */
    private String gameName = "";
    private String gameId = "";
    private String tabId = "";
    private String templateId = "";
    private String target = "";
    private String sourceId = "";
    private String pageName = "";
    private String fromPage = "";
    private String tags = "";
    private String theme = "";
    private int x;
    private int y;
    private int styleVer;
    private int clickType;

    /** Joins tags with '_', e.g. [puzzle, casual] gives "puzzle_casual"; null or empty gives "". */
    public static String formatTags(List<String> tags) {
        if (tags == null || tags.isEmpty()) {
            return "";
        }
        return TextUtils.join("_", tags);
    }

    /**
     * Writes the same field as setAction, so whichever is called last wins.
     */
    public ReportEvent setEventId(int eventId) {
        this.action = eventId;
        return this;
    }

    public ReportEvent setAction(int action) {
        this.action = action;
        return this;
    }

    public ReportEvent setGameName(String gameName) {
        this.gameName = gameName;
        return this;
    }

    public ReportEvent setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public ReportEvent setTabId(String tabId) {
        this.tabId = tabId;
        return this;
    }

    public ReportEvent setTemplateId(String templateId) {
        this.templateId = templateId;
        return this;
    }

    public ReportEvent setTarget(String target) {
        this.target = target;
        return this;
    }

    public ReportEvent setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public ReportEvent setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public ReportEvent setFromPage(String fromPage) {
        this.fromPage = fromPage;
        return this;
    }

    /** A card event: action, game name, the scene (game id) and the card's id (sent as template). */
    public void report(int action, String gameName, String gameId, String cardId) {
        this.action = action;
        this.gameName = gameName;
        this.gameId = gameId;
        this.templateId = cardId;
        report();
    }

    /** A tile event: action, game, its row/column, tags, theme, style version, click type and tab. */
    public void report(int action, String gameName, int x, int y, String tags, String theme, int styleVer,
                       int clickType, String tabId) {
        this.action = action;
        this.gameName = gameName;
        this.x = x;
        this.y = y;
        this.tags = tags;
        this.theme = theme;
        this.styleVer = styleVer;
        this.clickType = clickType;
        this.tabId = tabId;
        report();
    }

    /** A tap on a ranking entry (action 2). */
    public void reportClick(String gameName, String tabId, String templateId) {
        // Leaves x, y, tags, theme and the other fields as they were.
        this.action = 2;
        this.gameName = gameName;
        this.tabId = tabId;
        this.templateId = templateId;
        report();
    }

    /**
     * Sends the current field values and clears nothing, so a second call sends the same row
     * again.
     */
    public void report() {
        ContentValues values = new ContentValues();
        values.put("action", action);
        values.put("game_name", nonNull(gameName));
        values.put("game_id", nonNull(gameId));
        values.put("tab_id", nonNull(tabId));
        values.put("template_id", nonNull(templateId));
        values.put("target", nonNull(target));
        values.put("source_id", nonNull(sourceId));
        values.put("page_name", nonNull(pageName));
        values.put("from_page", nonNull(fromPage));
        values.put("tags", nonNull(tags));
        values.put("theme", nonNull(theme));
        values.put("x", x);
        values.put("y", y);
        values.put("style_ver", styleVer);
        values.put("click_type", clickType);
        QueueConsumer.report(TABLE, values, false);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
