/*
 * Holds one process-wide settings object for the short-video page; its single setting is the
 * comment callback, stored by a chainable setter and read back through the getter.
 */
package com.draralio.sdk.ui.configs;

/** The host's settings for the short-video page. */
public final class LittleVideoConfig {
    private static final LittleVideoConfig INSTANCE = new LittleVideoConfig();
    private FeedConfig.CommentCallback commentCallback;

    public static LittleVideoConfig getInstance() {
        return INSTANCE;
    }

    public FeedConfig.CommentCallback getCommentCallback() {
        return commentCallback;
    }

    public LittleVideoConfig setCommentCallback(FeedConfig.CommentCallback callback) {
        commentCallback = callback;
        return this;
    }
}
