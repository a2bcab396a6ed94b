/*
 * Video player for a card that is set up muted, with replay, multi-play and video cache on, and
 * that plays or pauses according to how much of the view is visible. Attaching to a window posts a
 * VisibilityCheckTask, which calls isVisibleEnough and then updatePlayback, and reposts itself
 * every delayMillis. Detaching removes every pending callback on the handler, which ends that
 * loop. Window focus changes also call updatePlayback directly. Event 16 is reported once for each
 * stretch in which the card stays visible.
 */
package com.cmcm.cmgame.new_.videocard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.ViewUtils;
import com.syterex.omgvideoplayer.BaseVideoPlayer;

public class CardVideoPlayer extends BaseVideoPlayer {
    /**
     * Bound to the looper of the thread that builds the player, so every visibility check runs on
     * that thread.
     */
    Handler handler = new Handler(Looper.myLooper());
    /**
     * Gap between visibility checks, and also the delay of the first check after attach.
     */
    public int delayMillis = 500;//ms
    Runnable visibilityTask;
    private boolean reported;
    private String videoUrl;
    private String gameId = "";
    private String tabId;
    private String templateId;

    public CardVideoPlayer(Context context) {
        super(context,
                new BaseVideoPlayer.do__2().do__4(R.layout.cmgame_sdk_item_video_player_controller)
                .do__7(BaseVideoPlayer.if_.TextureView).do__8(BaseVideoPlayer.byte_.FULL_SCREEN)
                .do__5(BaseVideoPlayer.int_.MEDIA_PLAYER));

        // Created once here, so the same Runnable instance is posted and reposted for the whole
        // life of the view.
        visibilityTask = new VisibilityCheckTask(this);

        configurePlayer();
    }

    final boolean isVisibleEnough() {
        // Passes 0.5f as the fraction threshold to ViewUtils.isViewVisible.
        return ViewUtils.isViewVisible(this, 0.5f);
    }

    private void configurePlayer() {
        this.setMute(true);

        this.enableMultiPlay(true);
        this.setReplay(true);
        this.useVideoCache(true);
        this.setScreenOnWhilePlaying(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.postDelayed(visibilityTask, delayMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every pending callback and message, including the self-reposting
        // visibility task, so no check runs while detached.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        Log.d("CmVideoPlayer", "onFinishTemporaryDetach: ");
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        Log.d("CmVideoPlayer", "onStartTemporaryDetach: ");
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.d("CmVideoPlayer", "onWindowFocusChanged: " + hasWindowFocus);
        // Losing focus pauses at once. Regaining focus calls updatePlayback(true) without waiting
        // for the next visibility check, whatever the view's visibility.
        updatePlayback(hasWindowFocus);
    }

    /**
     * When visible, it starts playback if stopped and reports event 16 unless this stretch was
     * already reported. When hidden, it pauses if playing and clears reported. For example, the
     * sequence visible, visible, hidden, visible reports twice.
     */
    final void updatePlayback(boolean playVisible) {
        if (playVisible) {
            if (!isPlaying()) {
                start();
            }

            if (!reported) {
                new ReportEvent()
                        .setEventId(16)
                        .setGameId(gameId)
                        .setTabId(tabId)
                        .setTemplateId(templateId)
                        .report();
                reported = true;
            }
        } else {
            if (isPlaying()) {
                pause();
            }
            reported = false;
        }
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    public void setVideoUrl(String url) {
        super.setVideoUrl(url);
        this.videoUrl = url;
    }
}
