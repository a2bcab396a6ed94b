/*
 * Swallows clicks that come within interval milliseconds of the last accepted click, then forwards
 * the accepted ones to onTimeClick.
 */
package com.draralio.sdk.common.ui.listener;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets through one click per interval (ms). */
public abstract class OnTimeClickListener implements View.OnClickListener {
    private final long interval;
    /**
     * -1 means no click has been accepted yet, so the first click always passes.
     */
    private long last = -1;

    public OnTimeClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // With interval 500: a click at 1000 passes, one at 1300 is dropped and leaves last at
        // 1000, and one at 1500 passes again.
        if (last >= 0 && now - last < interval) return;
        last = now;
        onTimeClick(view);
    }

    public abstract void onTimeClick(View view);
}
