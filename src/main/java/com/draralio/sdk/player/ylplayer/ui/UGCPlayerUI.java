/*
 * Short-video overlay with a pause indicator and a UGCSeekBar. Dragging the bar posts
 * SeekTrackEvent(true) on the default YLEventEngine at the start of the drag. On release it first
 * seeks the current player view to the released position and then posts SeekTrackEvent(false), so
 * other listeners can follow the drag. State, progress and reset callbacks post their widget work
 * to the UI thread through the views. notifySeekBarPaddingChanged sets the bar's bottom padding to
 * the configured padding plus the player's padding.
 */
package com.draralio.sdk.player.ylplayer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.player.R;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.YLPlayerConfig;
import com.draralio.sdk.player.ylplayer.ui.event.SeekTrackEvent;
import com.draralio.sdk.reprotlib.body.player.PlayData;

/**
 * @Description 小视频专用UI
 */

public class UGCPlayerUI extends AbsYLPlayerUI {
    private View playIcon;
    /**
     * Driven through setOnSeekListener, onPause, onResume, reset and setPadding in this class.
     */
    private UGCSeekBar seekBar;

    @Override
    protected View OnCreateView(ViewGroup p) {
        this.rootView = LayoutInflater.from(p.getContext()).inflate(R.layout.yl_little_player_ui, null);
        playIcon = rootView.findViewById(R.id.play_icon);
        seekBar = rootView.findViewById(R.id.little_video_progress);
        seekBar.setOnSeekListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The start event is posted before any seek happens.
                YLEventEngine.getDefault().post(new SeekTrackEvent(true));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When there is no engine or current player view, the seek is skipped, but the end
                // event is still posted, so listeners always get a false after a true.
                if (playerEngine != null && playerEngine.get() != null && playerEngine.get().getCurrentPlayerView()!=null) {
                    playerEngine.get().getCurrentPlayerView().seekTo(seekBar.getProgress());
                }
                YLEventEngine.getDefault().post(new SeekTrackEvent(false));
            }
        });
        return rootView;
    }

    @Override
    public void showBuffer() {
    }

    @Override
    public void hideBuffer() {
    }

    @Override
    public void onPlayStateChange(final PlayData playData,PlayerState oldState, final PlayerState newState) {
        super.onPlayStateChange(playData,oldState, newState);
        if (rootView == null){
            return;
        }
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // PAUSE shows the icon and calls seekBar.onPause.
                if (newState == PlayerState.PAUSE) {// 暂停
                    if (playIcon != null)
                        playIcon.setVisibility(View.VISIBLE);
                    if (seekBar != null) {
                        seekBar.onPause();
                    }
                } else {
                    // Every other state hides the icon, and INVISIBLE keeps its layout space. Only
                    // RESUME calls seekBar.onResume, so for example PREPARING hides the icon
                    // without calling it.
                    if (playIcon != null)
                        playIcon.setVisibility(View.INVISIBLE);
                    if (newState == PlayerState.RESUME) {
                        if (seekBar != null) {
                            seekBar.onResume();
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getRootID() {
        return 0;
    }

    @Override
    public void onProgress(final PlayData playData) {
        super.onProgress(playData);
        if (seekBar != null) {
            // Posted so setMax and setProgress run on the UI thread. The max is set first, so the
            // position is clamped against the new duration.
            seekBar.post(new Runnable() {
                @Override
                public void run() {
                    seekBar.setMax((int) playData.duration);
                    seekBar.setProgress((int) playData.pos);
                }
            });
        }
    }

    @Override
    public void resetUI() {
        super.resetUI();
        if (rootView == null){
            return;
        }
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (seekBar != null) {
                    seekBar.reset();
                }
                if (playIcon != null){
                    // After a reset the icon is GONE, while playing states set it to INVISIBLE.
                    playIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void notifySeekBarPaddingChanged(int playerPadding) {
        super.notifySeekBarPaddingChanged(playerPadding);
        if (seekBar != null) {
            // Only the bottom padding is set and the other sides are zeroed. Example: if dip2px of
            // the configured padding gives 30 px and playerPadding is 24, the bottom padding is 54
            // px.
            seekBar.setPadding(0, 0, 0, FSScreen.dip2px(YLPlayerConfig.config().getSeekBarBottomPadding()) + playerPadding);
        }
    }
}
