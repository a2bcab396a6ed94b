/*
 * Full controller overlay with a title, play/pause, a draggable seek bar with elapsed and total
 * time, a fullscreen toggle, a back button, and buffering, completion (replay) and error (retry)
 * panels. A tap on the root shows or hides the controls container, and a delayed main-thread job
 * kept in job hides it 4000 ms after it is shown or after the user acts. Dragging cancels that job
 * and starts it again on release. Engine state changes set which panels are visible, and progress
 * ticks update both bars, the title and the total time. Fullscreen state is kept as a tag on the
 * fullscreen button, which its click handler reads back.
 */
package com.draralio.sdk.player.ylplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.executor.handler.YLJob;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.player.R;
import com.draralio.sdk.player.utils.TimeUtil;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.reprotlib.body.player.PlayData;

import java.util.UUID;

/**
 * @Description 专业UI支持 播放/暂停, 全屏/窗口, 退出/重播, 重播/重试 处理UI逻辑
 */

public class PGCPlayerUI extends AbsYLPlayerUI {
    /**
     * Thin passive bar, separate from the draggable seekBar. It is hidden at creation, shown in
     * PREPARING and hidden again on STOP or RESET.
     */
    private ProgressBar progressBar;
    private ImageView playIcon;
    private TextView title;
    private View uiContainer, doneContainer, errorContainer, bufferContainer;
    private SeekBar seekBar;
    private TextView playTime;
    private TextView totalTime;
    private ImageView fullBt;
    private ImageView imageBack;
    /**
     * At most one pending hide task; startTimeTask cancels the old one before it schedules a new
     * one.
     */
    private YLJob job;
    /**
     * Last duration written to totalTime. STOP and RESET set it to 0, so the next tick writes the
     * total again.
     */
    private long total;

    /**
     * Both builder values are read in OnCreateView, so they must be set before createView.
     * showBackDefault is also read again in onExitFull.
     */
    private boolean showBackDefault = false;
    private int titleLeftPadding = 0;

    public PGCPlayerUI showBackDefault(boolean show) {
        this.showBackDefault = show;
        return this;
    }

    public PGCPlayerUI titleLeftPadding(int padding) {
        this.titleLeftPadding = padding;
        return this;
    }

    @Override
    protected View OnCreateView(ViewGroup root) {
        this.rootView = LayoutInflater.from(root.getContext()).inflate(R.layout.yl_feed_player_ui, null);
        playIcon = rootView.findViewById(R.id.play_icon);
        progressBar = rootView.findViewById(R.id.video_progress);
        seekBar = rootView.findViewById(R.id.progress_bar);
        title = rootView.findViewById(R.id.video_title);
        // The padding value goes through FSScreen.dip2px and is applied to the left only; the
        // other sides are set to 0.
        title.setPadding(FSScreen.dip2px(titleLeftPadding), 0, 0, 0);
        uiContainer = rootView.findViewById(R.id.ui_container);
        playTime = rootView.findViewById(R.id.play_time);
        totalTime = rootView.findViewById(R.id.total_time);
        imageBack = rootView.findViewById(R.id.ic_back);
        // The back button is hidden unless showBackDefault is set; onFull shows it anyway.
        imageBack.setVisibility(showBackDefault ? View.VISIBLE : View.GONE);
        final View playDoneLayout = rootView.findViewById(R.id.play_done_re_layout);
        bufferContainer = rootView.findViewById(R.id.buffer_container);
        doneContainer = rootView.findViewById(R.id.container_done);
        errorContainer = rootView.findViewById(R.id.container_error);
        fullBt = rootView.findViewById(R.id.btn_expand);
        // A tap anywhere on the overlay root shows or hides the controls.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHideControllerUI();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for the setProgress calls in onProgress, so playTime follows
                // both normal playback and a drag.
                playTime.setText(TimeUtil.convertTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // isTouching stops onProgress from moving the thumb under the finger. The hide job
                // is cancelled so the controls stay visible while dragging.
                isTouching = true;
                if (playerEngine != null && playerEngine.get() != null && playerEngine.get().getCurrentPlayerView() != null) {
                    playerEngine.get().getCurrentPlayerView().onSeekStart();
                }
                if (job != null) {
                    job.cancel();
                    job = null;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (playerEngine != null && playerEngine.get() != null && playerEngine.get().getCurrentPlayerView() != null) {
                    // The seek target comes from the seekBar progress. Its max was set from
                    // playData.duration, so the target is in the same units as playData.pos.
                    playerEngine.get().getCurrentPlayerView().seekTo(seekBar.getProgress());
                }
                isTouching = false;
                // Starts the 4000 ms hide countdown again once the drag ends.
                startTimeTask();
            }
        });
        progressBar.setVisibility(View.GONE);
        playDoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerEngine != null && playerEngine.get() != null && playerEngine.get().getCurrentPlayerView() != null) {
                    // A replay gets a new random taskID, and both prepare timestamps get the same
                    // uptime value before start is called.
                    playerEngine.get().getCurrentPlayerView().getPlayData().taskID = UUID.randomUUID().toString();
                    playerEngine.get().getCurrentPlayerView().getPlayData().prepareTime = SystemClock.uptimeMillis();
                    playerEngine.get().getCurrentPlayerView().getPlayData().preparedTime = SystemClock.uptimeMillis();
                    playerEngine.get().getCurrentPlayerView().start();
                }
            }
        });
        rootView.findViewById(R.id.player_err_retry_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerEngine != null && playerEngine.get() != null) {
                    playerEngine.get().retry();
                    // The error panel is hidden at once. onPlayStateChange shows it again if the
                    // engine reports ERROR again.
                    errorContainer.setVisibility(View.GONE);
                }
            }
        });
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerEngine != null && playerEngine.get() != null && playerEngine.get().getCurrentPlayerView() != null) {
                    if (playerEngine.get().getCurrentPlayerView().getState() == PlayerState.PAUSE) {
                        //播放
                        playerEngine.get().resume();
                        // The icon is set here right away and set again by onPlayStateChange when
                        // the engine reports the new state.
                        playIcon.setImageResource(R.drawable.yl_mp_ic_center_pause);
                    } else {
                        //暂停
                        playerEngine.get().pause();
                        playIcon.setImageResource(R.drawable.yl_mp_ic_center_play);
                    }
                    // Any play/pause tap starts the hide countdown again.
                    startTimeTask();
                }
            }
        });
        fullBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerEngine != null && playerEngine.get() != null && playerEngine.get().getCurrentPlayerView() != null) {
                    // A missing tag means onFull has never run, and it is treated as not
                    // fullscreen, so the click enters fullscreen.
                    if (fullBt.getTag(R.id.yl_full_state) != null && ((boolean) fullBt.getTag(R.id.yl_full_state))) {
                        playerEngine.get().exitFull();
                    } else {
                        playerEngine.get().toFull();
                    }
                }

            }
        });
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing engine counts as not fullscreen. If exitFull returns false (not
                // fullscreen), back leaves the host Activity instead.
                if (playerEngine == null || playerEngine.get() == null || !playerEngine.get().exitFull()) {
                    Context context = imageBack.getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Example: tapping the root at time t shows the controls, and they hide at t+4000 ms unless
     * another tap, drag or play/pause starts the countdown again.
     */
    private void startTimeTask() {
        if (job != null) {
            job.cancel();
            job = null;
        }
        // Dispatcher.MAIN runs the hide on the main thread, where view visibility may be changed.
        job = YLCoroutineScope.instance.executeDelay(Dispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                uiContainer.setVisibility(View.GONE);
            }
        }, 4000);
    }

    @Override
    public void onPlayStateChange(final PlayData playData, PlayerState oldState, PlayerState newState) {
        super.onPlayStateChange(playData, oldState, newState);
        // playIcon is null before createView, and in that case there are no widgets to update.
        if (playIcon == null) {
            return;
        }
        if (newState == PlayerState.PAUSE) {// 暂停
            playIcon.setImageResource(R.drawable.yl_mp_ic_center_play);
        } else {
            playIcon.setImageResource(R.drawable.yl_mp_ic_center_pause);
        }
        // STOP and RESET clear both time labels and total, so the next progress tick writes the
        // new duration.
        if (newState == PlayerState.STOP || newState == PlayerState.RESET) {
            playTime.setText("00:00");
            totalTime.setText("00:00");
            total = 0;
            progressBar.setVisibility(View.GONE);
        }
        // PREPARING is the only state that shows the thin progress bar and the buffering panel;
        // every other state hides the buffering panel.
        if (newState == PlayerState.PREPARING) {// 播放缓冲中
            progressBar.setVisibility(View.VISIBLE);
            showBuffer();
        } else {
            hideBuffer();
        }
        // Because each panel is checked against its own state, at most one of the done and error
        // panels is visible after any state change.
        if (newState == PlayerState.COMPLETE) {// 播放完成
            doneContainer.setVisibility(View.VISIBLE);
        } else {
            doneContainer.setVisibility(View.GONE);
        }
        if (newState == PlayerState.ERROR) {// 播放错误
            errorContainer.setVisibility(View.VISIBLE);
        } else {
            errorContainer.setVisibility(View.GONE);
        }
        if (newState == PlayerState.RELEASE) {
            // job is not set to null here; a later startTimeTask cancels it again before replacing
            // it.
            if (job != null) {
                job.cancel();
            }
        }
    }

    @Override
    public int getRootID() {
        return R.id.pgc_controller;
    }

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch.
     */
    private boolean isTouching = false;

    @Override
    public void onProgress(PlayData playData) {
        super.onProgress(playData);
        if (progressBar != null) {
            // The thin bar keeps updating during a drag; only seekBar is frozen by isTouching.
            progressBar.setMax((int) playData.duration);
            progressBar.setProgress((int) playData.pos);
            if (!isTouching) {
                seekBar.setMax((int) playData.duration);
                seekBar.setProgress((int) playData.pos);
            }
            title.setText(playData.title);
        }
        // Example: a duration of 125000 is formatted once, and later ticks skip this until the
        // duration changes or STOP or RESET sets total to 0.
        if (totalTime != null && total != playData.duration) {
            total = playData.duration;
            totalTime.setText(TimeUtil.convertTime((int) playData.duration));
        }
    }

    @Override
    public void showOrHideControllerUI() {
        // The controls cannot be toggled while the done or error panel is visible. A null
        // doneContainer means the view has not been created.
        if (doneContainer == null || doneContainer.getVisibility() == View.VISIBLE || errorContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        // Showing the controls starts the hide countdown; hiding them by tap leaves any pending
        // job in place.
        if (uiContainer.getVisibility() == View.GONE) {
            uiContainer.setVisibility(View.VISIBLE);
            startTimeTask();
        } else {
            uiContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBuffer() {
        if (bufferContainer != null) {
            bufferContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBuffer() {
        if (bufferContainer != null) {
            bufferContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFull() {
        super.onFull();
        if (fullBt == null) {
            return;
        }
        // With the tag set to true, the next fullscreen button click calls exitFull. The back
        // button is shown whatever showBackDefault says.
        fullBt.setTag(R.id.yl_full_state, true);
        fullBt.setImageResource(R.drawable.yl_mp_ic_shrink);
        imageBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExitFull() {
        super.onExitFull();
        // Expects createView to have run, since fullBt and imageBack are used here without checks.
        // resetUI calls this method too.
        fullBt.setTag(R.id.yl_full_state, false);
        fullBt.setImageResource(R.drawable.yl_mp_ic_expand);
        // With showBackDefault set, the back button stays visible after leaving fullscreen.
        if (!showBackDefault) {
            imageBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetUI() {
        super.resetUI();
        // A reset also returns the fullscreen button and the back button to their windowed look.
        onExitFull();
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        if (uiContainer != null) {
            uiContainer.setVisibility(View.GONE);
        }
    }
}
