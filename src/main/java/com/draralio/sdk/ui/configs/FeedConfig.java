package com.draralio.sdk.ui.configs;

import android.app.Activity;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;

import java.util.Collections;

/** The host's settings for the feed: comment callback, follow button, and where a long video opens. */
public final class FeedConfig {
    /**
     * One shared instance; the setters return it so a host can chain calls.
     */
    private static final FeedConfig INSTANCE = new FeedConfig();
    private CommentCallback commentCallback;
    /**
     * The follow button shows unless the host turns it off.
     */
    private boolean followShow = true;
    private JumpListener jumpListener;

    /** Told when a video's comment sheet closes. */
    public interface CommentCallback {
        void onCommentHide(String videoId);
    }

    /** Opens a long video the host's own way. */
    public interface JumpListener {
        void onJump(Activity activity, MediaInfo media);
    }

    public static FeedConfig getInstance() {
        return INSTANCE;
    }

    public CommentCallback getCommentCallback() {
        return commentCallback;
    }

    public FeedConfig setCommentCallback(CommentCallback callback) {
        commentCallback = callback;
        return this;
    }

    public boolean getFollowShow() {
        return followShow;
    }

    public FeedConfig setFollowShow(boolean show) {
        followShow = show;
        return this;
    }

    public FeedConfig setJumpListener(JumpListener listener) {
        jumpListener = listener;
        return this;
    }

    /** Opens a long video: through the host's listener, else on the SDK's video page. */
    public static void jump(Activity activity, MediaInfo media) {
        // Nothing happens without both an activity and a video.
        if (activity == null || media == null) return;
        // A host listener replaces the SDK page entirely; both are never opened.
        if (INSTANCE.jumpListener != null) {
            INSTANCE.jumpListener.onJump(activity, media);
            return;
        }
        // Fallback: the related-video page holding just this one video, with no ads, starting at
        // it.
        YLLittleVideoActivity.start(activity, new LittlePageConfig().setLittleType(YLLittleType.RELATE)
                .setAdEnable(false).setMediaList(Collections.singletonList(media)).setNowVideoId(media.getVideo_id()));
    }
}
