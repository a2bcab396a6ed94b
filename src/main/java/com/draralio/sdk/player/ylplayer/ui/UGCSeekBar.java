/*
 * Wraps a SeekBar in a frame that shows elapsed and total time, shows a hint panel while the user
 * drags, and switches the bar between a thin and a thicker look. setMax decides whether the bar is
 * shown and draggable at all. Touch callbacks go first to this class, which updates the time text
 * and hint offset, and then to an optional outside listener. After a drag ends, a delayed job on
 * the main dispatcher returns the bar to the thin look. onPause and onResume switch between the
 * same two looks, and a PlayState field keeps repeated calls from doing anything.
 */
package com.draralio.sdk.player.ylplayer.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.executor.handler.YLJob;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.player.R;
import com.draralio.sdk.player.utils.TimeUtil;

public class UGCSeekBar extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    public static final int STYLE_PROGRESS = 0;
    public static final int STYLE_SEEK = 1;
    private SeekBar seekBar;
    private View seekHintView;
    private TextView tvProgress, tvTotal;
    private SeekBar.OnSeekBarChangeListener listener;
    private boolean isTracking = false;
    /**
     * Largest sideways shift of the hint view, reached when a drag spans the whole range.
     */
    private int seekHintMaxOffset = 50;
    private PlayState state = PlayState.RESUME;
    /**
     * Progress when the current drag began; onProgressChanged measures the hint shift from here.
     */
    int startTrackingPos;
    /**
     * Pending delayed shrink task; it is cancelled before being replaced, so at most one is
     * outstanding.
     */
    private YLJob job;
    /**
     * Last value given to setMax, used to skip repeats; it starts at 0, so a first setMax(0) does
     * nothing.
     */
    int lastMax = 0;

    public UGCSeekBar(Context context) {
        this(context, null);
    }

    public UGCSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.yl_ugc_player_seek, this);
        seekBar = findViewById(R.id.little_seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        seekHintView = findViewById(R.id.rl_seek_hint);
        tvProgress = findViewById(R.id.ugc_seek_progress);
        tvTotal = findViewById(R.id.ugc_seek_total);
    }

    /**
     * 设置样式
     *
     * @param style STYLE_PROGRESS :常规进度条
     *              STYLE_SEEK : 可拖动  进度条
     */
    private void updateSeekBarStyle(int style) {
        if (style == STYLE_PROGRESS) {
            setSeekBarStyleProgress();
        } else if (style == STYLE_SEEK) {
            setSeekBarStyleSeek();
        }
    }

    /**
     * style_seek  可拖动的为进度条
     */
    private void setSeekBarStyleSeek() {
        if (seekBar == null) {
            return;
        }
        setSeekStateToSmall();
        seekBar.setVisibility(VISIBLE);
        seekBar.setEnabled(true);
    }

    private void setSeekBarStyleProgress() {
        if (seekBar == null) {
            return;
        }
        seekBar.setVisibility(GONE);
        seekBar.setEnabled(false);
    }

    public void setOnSeekListener(SeekBar.OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        if (max == this.lastMax) {
            return;
        }
        this.lastMax = max;
        // Only values above 30 * 1000 get a draggable bar: setMax(45000) picks STYLE_SEEK, while
        // setMax(30000) picks STYLE_PROGRESS, which hides and disables it.
        updateSeekBarStyle(max > 30 * 1000 ? STYLE_SEEK : STYLE_PROGRESS);
        if (seekBar != null) {
            seekBar.setMax(max);
        }
        if (tvTotal != null) {
            tvTotal.setText(TimeUtil.convertTime(max));
        }
    }

    public void setProgress(int progress) {
        // Playback updates are dropped while the user drags, so the thumb stays where the finger
        // put it.
        if (seekBar != null && !isTracking) {
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            listener.onProgressChanged(seekBar, progress, fromUser);
        }
        if (tvProgress != null)
            tvProgress.setText(TimeUtil.convertTime(progress));
        if (fromUser) {
            // The shift is the dragged distance as a share of max: with max 60000, start 10000 and
            // progress 40000 it is 50 * 30000 / 60000 = 25, and dragging backward gives a negative
            // shift.
            seekHintView.setTranslationX(seekHintMaxOffset * 1.0f * (progress - startTrackingPos) / seekBar.getMax());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        startTrackingPos = seekBar.getProgress();
        isTracking = true;
        if (listener != null)
            listener.onStartTrackingTouch(seekBar);
        seekHintView.setVisibility(VISIBLE);
        // Cancels a pending shrink so it cannot fire during the drag and undo the thicker look set
        // next.
        if (job != null) {
            job.cancel();
        }
        setSeekStateToNormal();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isTracking = false;
        if (listener != null)
            listener.onStopTrackingTouch(seekBar);
        seekHintView.setVisibility(GONE);
        seekHintView.setTranslationX(0);
        startTimer();
    }

    private void startTimer() {
        if (job != null) {
            job.cancel();
        }
        // Runs on the main dispatcher after 3000 ms because it changes the view's drawables.
        job = YLCoroutineScope.instance.executeDelay(Dispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                setSeekStateToSmall();
            }
        }, 3000L);
    }

    private void setSeekStateToSmall() {
        if (seekBar != null) {
            seekBar.setMinimumHeight(FSScreen.dip2px(1));
            seekBar.setThumb(seekBar.getContext().getResources().getDrawable(R.drawable.yl_thumb_small));
            seekBar.setProgressDrawable(seekBar.getContext().getResources().getDrawable(R.drawable.yl_ugc_seekbar_bg_small));
        }
    }

    private void setSeekStateToNormal() {
        if (seekBar != null) {
            seekBar.setMinimumHeight(FSScreen.dip2px(2));
            seekBar.setThumb(seekBar.getContext().getResources().getDrawable(R.drawable.yl_thumb_normal));
            // Bounds of the current drawable are saved and copied onto the new one so it draws at
            // the same size straight away.
            Rect rect = seekBar.getProgressDrawable().getBounds();
            seekBar.setProgressDrawable(seekBar.getContext().getResources().getDrawable(R.drawable.yl_ugc_seekbar_bg_normal));
            seekBar.getProgressDrawable().setBounds(rect);
        }
    }

    public void onPause() {
        if (state == PlayState.PAUSE) {
            return;
        }
        // A disabled bar is in the hidden progress style, so pause and resume leave it and the
        // state unchanged.
        if (seekBar != null && !seekBar.isEnabled()) {
            return;
        }
        if (job != null) {
            job.cancel();
        }
        setSeekStateToNormal();

        // State is set last, so the guard at the top ignores repeated onPause calls until onResume
        // runs.
        state = PlayState.PAUSE;

    }

    public void onResume() {
        if (state == PlayState.RESUME) {
            return;
        }
        if (seekBar != null && !seekBar.isEnabled()) {
            return;
        }
        if (job != null) {
            job.cancel();
        }
        setSeekStateToSmall();
        state = PlayState.RESUME;

    }

    /**
     * The state is set to RESUME and the bar hidden; lastMax is cleared, so a later setMax
     * with the same value shows it again.
     */
    public void reset() {
        state = PlayState.RESUME;
        lastMax = 0;
        if (seekBar != null) {
            seekBar.setVisibility(GONE);
            setSeekStateToSmall();
            // Goes through setProgress, so it is skipped while a drag is in progress.
            setProgress(0);
        }
    }

    public enum PlayState {PAUSE, RESUME}
}
