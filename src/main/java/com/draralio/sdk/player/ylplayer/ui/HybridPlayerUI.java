/*
 * Minimal overlay with a play/pause icon and a thin progress bar. A tap on the icon reads the
 * current player view's state and asks the engine to resume or pause. State, progress and reset
 * callbacks post their widget work with View.post, so the posted work runs on the UI thread in the
 * order it was queued. The progress bar is shown only when the duration is above 30000. lastMax
 * caches the last max, so visibility and max are set again only when the duration changes.
 */
package com.draralio.sdk.player.ylplayer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.draralio.sdk.player.R;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.reprotlib.body.player.PlayData;

/**
 * @Description 融合 UI 可以支持Feed UI 也可以支持UGC UI 功能
 */

public class HybridPlayerUI extends AbsYLPlayerUI {
    private ProgressBar progressBar;
    private ImageView playIcon;

    @Override
    protected View OnCreateView(ViewGroup p) {
        this.rootView = LayoutInflater.from(p.getContext()).inflate(R.layout.yl_hybrid_player_ui, null);
        playIcon = rootView.findViewById(R.id.play_icon);
        progressBar = rootView.findViewById(R.id.video_progress);
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The engine may be gone or have no current player view; in either case the tap is
                // ignored.
                if (playerEngine != null && playerEngine.get() != null && playerEngine.get().getCurrentPlayerView() != null) {
                    // Only PAUSE leads to resume; any other state, including stopped or error,
                    // leads to pause.
                    if (playerEngine.get().getCurrentPlayerView().getState() == PlayerState.PAUSE) {
                        //播放
                        playerEngine.get().resume();
                    } else {
                        //暂停
                        playerEngine.get().pause();
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onPlayStateChange(final PlayData playData, PlayerState oldState, final PlayerState newState) {
        // The nested overlay is told first, even if this overlay's view has not been created yet.
        super.onPlayStateChange(playData, oldState, newState);
        if (rootView == null){
            return;
        }

        rootView.post(new Runnable() {
            @Override
            public void run() {
                // PAUSE shows the play icon, and every other state shows the pause icon.
                if (newState == PlayerState.PAUSE) {
                    onPlayerPause();
                } else {
                    onPlayerResume(newState);
                }
            }
        });
    }

    /**
     * Protected so subclasses can change the icon handling while keeping the posting done in
     * onPlayStateChange.
     */
    protected void onPlayerResume(PlayerState newState) {
        if (playIcon != null){
            playIcon.setImageResource(R.drawable.yl_mp_ic_center_pause);
        }
    }

    protected void onPlayerPause() {
        if (playIcon != null){
            playIcon.setImageResource(R.drawable.yl_mp_ic_center_play);
        }
    }

    @Override
    public void showBuffer() {
    }

    @Override
    public void hideBuffer() {
    }

    @Override
    public void onProgress(final PlayData data) {
        super.onProgress(data);
        // progressBar is null until createView runs, and then nothing is posted.
        if (progressBar != null)
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    // Duration and position are cast to int. The max is set before the progress,
                    // so the position is clamped against the new max and not the old one.
                    setMax((int) data.duration);
                    progressBar.setProgress((int) data.pos);
                }
            });
    }

    int lastMax = 0;

    /**
     * Example: a duration of 45000 shows the bar with max 45000, a later tick with 45000 returns
     * early, and a duration of 20000 hides the bar.
     */
    private void setMax(int max) {
        if (max == lastMax) {
            return;
        }
        this.lastMax = max;
        progressBar.setVisibility(max > 30 * 1000 ? View.VISIBLE : View.GONE);
        progressBar.setMax(max);
    }

    @Override
    public void resetUI() {
        super.resetUI();
        if (rootView == null){
            return;
        }
        // Posted like the progress updates, so a reset queued after a progress tick runs after
        // that tick and is not overwritten by it.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                onResetUI();
            }
        });
    }

    protected void onResetUI(){
        // Cleared so the next media's setMax applies even when its duration equals the last one.
        lastMax = 0;
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getRootID() {
        return 0;
    }
}
