package com.evdalin.htsw.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores further clicks within the given interval (ms) after one it has
 * passed on to {@link #singleClick(View)}, e.g. so a reward video is not requested twice.
 */
public abstract class OnClickEvent implements View.OnClickListener {
    private final long interval;
    /**
     * 0 means no click has passed yet, so the first click always goes through.
     */
    private long lastClick;

    public OnClickEvent(long interval) {
        this.interval = interval;
    }

    public abstract void singleClick(View v);

    @Override
    public void onClick(View v) {
        // elapsedRealtime does not change when the wall clock is set, so the interval holds across
        // clock changes.
        long now = SystemClock.elapsedRealtime();
        if (lastClick == 0 || now - lastClick >= interval) {
            lastClick = now;
            singleClick(v);
        }
    }
}
