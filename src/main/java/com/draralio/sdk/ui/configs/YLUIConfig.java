/*
 * One shared holder of colour resource ids for the creator page, each starting at the SDK's own
 * colour.
 */
package com.draralio.sdk.ui.configs;

import com.draralio.sdk.ui.R;

/** Colour resources of the creator page; a host may set its own. */
public final class YLUIConfig {
    private static final YLUIConfig INSTANCE = new YLUIConfig();
    /**
     * These are resource ids, not colour values, so a reader must resolve them through a Context's
     * resources before drawing.
     */
    private int cpContentColor = R.color.yl_cp_content;
    private int cpHeadBackColor = R.color.yl_cp_head_back;
    private int cpAuthorColor = R.color.yl_cp_author;
    private int cpDescColor = R.color.yl_cp_desc;

    public static YLUIConfig getInstance() {
        return INSTANCE;
    }

    public int getCpContentColor() {
        return cpContentColor;
    }

    public int getCpHeadBackColor() {
        return cpHeadBackColor;
    }

    public int getCpAuthorColor() {
        return cpAuthorColor;
    }

    public int getCpDescColor() {
        return cpDescColor;
    }
}
