/*
 * Gson reads a game from the server into this class, which adds two client-only fields: the tile's
 * grid point and a flag for whether the tile's visibility still needs reporting. Both fields are
 * transient, so serialisation ignores them. clone gives a copy whose tag list and point are
 * independent of the original. The nested H5Game and H5Extend objects stay shared between the two.
 */
package com.cmcm.cmgame.gamedata.bean;

import android.graphics.Point;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A game of the game centre. */
public class GameInfo implements Cloneable {
    @SerializedName("gameId")
    private String gameId;
    @SerializedName("name")
    private String name;
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("iconUrlSquare")
    private String iconUrlSquare;
    @SerializedName("slogan")
    private String slogan;
    /**
     * Starts empty, but an explicit JSON null can still replace it, which is why getTypeTagList
     * guards against null.
     */
    @SerializedName("typeTagList")
    private List<String> typeTagList = new ArrayList<>();
    @SerializedName("showType")
    private int showType;
    @SerializedName("h5Game")
    private H5Game h5Game;
    @SerializedName("h5GameExtend")
    private H5Extend h5Extend;

    /** Where the tile sits in its card (column, row); set by the card, not sent by the server. */
    private transient Point point;
    /**
     * Starts true and stays so until setNeedReportVisible(false). Gson skips transient fields, so
     * parsing keeps this default.
     */
    private transient boolean needReportVisible = true;

    /** The H5 page of the game. */
    public static class H5Game {
        @SerializedName("h5_game_url")
        private String h5_game_url;

        public String getH5_game_url() {
            return h5_game_url;
        }
    }

    /** The game's own TT ad slots (the page's defaults from AdConfig2 apply where empty). */
    public static class H5Extend {
        @SerializedName("rewardVideoID")
        private String rewardVideoID;
        @SerializedName("fullVideoID")
        private String fullVideoID;
        @SerializedName("expressInteractionID")
        private String expressInteractionID;

        public String getRewardVideoID() {
            return rewardVideoID;
        }

        public String getFullVideoID() {
            return fullVideoID;
        }

        public String getExpressInteractionID() {
            return expressInteractionID;
        }
    }

    public H5Extend getH5Extend() {
        return h5Extend;
    }

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlSquare() {
        return iconUrlSquare;
    }

    public String getSlogan() {
        return slogan;
    }

    public List<String> getTypeTagList() {
        // Never returns null. A null list yields a fresh empty list, so adding to that result does
        // not change this game.
        return typeTagList == null ? new ArrayList<String>() : typeTagList;
    }

    public int getShowType() {
        return showType;
    }

    public H5Game getH5Game() {
        return h5Game;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public boolean isNeedReportVisible() {
        return needReportVisible;
    }

    public void setNeedReportVisible(boolean needReportVisible) {
        this.needReportVisible = needReportVisible;
    }

    @Override
    public GameInfo clone() {
        try {
            // super.clone copies every field shallowly, so the next two lines replace the mutable
            // ones; without them, edits on the copy would reach the original.
            GameInfo copy = (GameInfo) super.clone();
            copy.typeTagList = typeTagList == null ? null : new ArrayList<>(typeTagList);
            // Copying the Point means moving the copy's tile leaves the original's position
            // untouched.
            copy.point = point == null ? null : new Point(point);
            return copy;
        } catch (CloneNotSupportedException e) {
            // GameInfo implements Cloneable, so this branch cannot be reached. Wrapping the
            // exception keeps the checked CloneNotSupportedException out of the signature.
            throw new AssertionError(e);
        }
    }
}
