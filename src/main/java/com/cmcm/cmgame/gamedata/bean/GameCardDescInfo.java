/*
 * Gson reads a game card's description into this class, which also holds a client-side map from
 * game id to that game's grid position. The map is transient, so Gson neither reads nor writes it.
 * It is created on the first putGamePoint call, and getGamePoint answers null until then.
 */
package com.cmcm.cmgame.gamedata.bean;

import android.graphics.Point;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A game card: title, game ids, paging cursor and the action shown at the title's right. */
public class GameCardDescInfo extends BaseCardDescInfo {
    @SerializedName("title")
    private String title;
    @SerializedName("data")
    private List<String> data;
    @SerializedName("cursor")
    private String cursor;
    @SerializedName("action")
    private ActionInfo action;

    private transient Map<String, Point> gamePoints;

    /** The title action: a text or icon (type) opening target; rule names the refresh rule. */
    public static class ActionInfo {
        @SerializedName("type")
        private String type;
        @SerializedName("text")
        private String text;
        @SerializedName("icon")
        private String icon;
        @SerializedName("target")
        private String target;
        @SerializedName("rule")
        private String rule;

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getTarget() {
            return target;
        }

        public String getRule() {
            return rule;
        }
    }

    public String getTitle() {
        return title;
    }

    public List<String> getData() {
        return data;
    }

    public String getCursor() {
        return cursor;
    }

    public ActionInfo getAction() {
        return action;
    }

    /**
     * A later put for the same game id replaces the earlier point. HashMap also accepts a null id
     * or a null point.
     */
    public void putGamePoint(String gameId, Point point) {
        if (gamePoints == null) {
            gamePoints = new HashMap<>();
        }
        gamePoints.put(gameId, point);
    }

    /**
     * Null both when nothing has been stored yet and when this id has no point, so callers can't
     * tell the two cases apart.
     */
    public Point getGamePoint(String gameId) {
        return gamePoints == null ? null : gamePoints.get(gameId);
    }
}
