package com.evdalin.htsw.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that, once {@link #start()}ed, scrolls by itself a few pixels every frame (pair it
 * with an adapter of endless item count). A touch pauses the scrolling until the finger lifts.
 */
public class AutoPollRecyclerView extends RecyclerView {
    /**
     * Roughly one frame at 60 Hz.
     */
    private static final long FRAME_MS = 16;
    private boolean running;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // Moves 2 px on both axes per tick, and RecyclerView drops the axis its layout manager
            // cannot scroll. At 16 ms per tick that is about 125 px/s.
            scrollBy(2, 2);
            // The runnable reposts itself, so only removeCallbacks ends the loop.
            postDelayed(this, FRAME_MS);
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        // Removing first keeps repeated start() calls from queuing two loops, which would double
        // the speed.
        removeCallbacks(poll);
        postDelayed(poll, FRAME_MS);
    }

    public void stop() {
        running = false;
        removeCallbacks(poll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        // Touch pauses only a started view; a stopped one is left as is.
        if (running && action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(poll);
        } else if (running && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // Lift or cancel resumes through start(), which also clears any pending post.
            start();
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach ends the self-posting loop; reattaching does not resume it until
        // start() is called again.
        stop();
        super.onDetachedFromWindow();
    }
}
