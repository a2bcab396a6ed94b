package com.draralio.sdk.ui.little;

/** Where the short-video page's list comes from. */
public final class YLLittleType {
    /**
     * Stored in LittlePageConfig.littleType; LittlePresenter.createModel picks the source by it.
     */
    public static final int UGC_FEED = 0;
    public static final int CP = 1;
    public static final int RELATE = 2;
    public static final int SEARCH = 3;
    public static final int ALBUM = 4;

    private YLLittleType() {
    }
}
