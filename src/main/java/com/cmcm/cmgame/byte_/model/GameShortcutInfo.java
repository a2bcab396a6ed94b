/*
 * Immutable holder of a game's icon URL, title and source URL used to build its shortcut.
 */
package com.cmcm.cmgame.byte_.model;

import android.text.TextUtils;

public class GameShortcutInfo {

    private String iconUrl;
    private String title;
    private String sourceUrl;

    public GameShortcutInfo(String iconUrl, String title, String sourceUrl) {
        this.iconUrl = iconUrl;
        this.title = title;
        this.sourceUrl = sourceUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSourceHash() {
        // Gives the source URL's String.hashCode as decimal text, which may start with a minus
        // sign; a null URL gives "0".
        return sourceUrl == null ? "0" : String.valueOf(sourceUrl.hashCode());
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only when all three strings are non-null and non-empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(sourceUrl);
    }
}
