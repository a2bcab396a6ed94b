/*
 * A FrameLayout around a horizontal RecyclerView whose PagerSnapHelper makes each swipe stop on
 * one item. A self-reposting runnable scrolls to the next item every three seconds. restart
 * cancels the pending run before posting, so one chain stays queued. Attaching, setting an adapter
 * and lifting a finger restart it; touching down and detaching cancel it.
 */
package com.evdalin.htsw.recyclerbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A banner: the adapter's items side by side, one page at a time, turning to the next page every
 * few seconds (back to the first after the last); a touch holds the turning.
 */
public class BannerLayout extends FrameLayout {
    private static final long INTERVAL_MS = 3000;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    /**
     * Reposts itself every time, even with one item or none, so turning starts once more items
     * arrive. With 3 items and item 2 showing, it scrolls to (2 + 1) % 3 = 0, the first page.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = layoutManager.getItemCount();
            if (count > 1) {
                // Returns -1 while no item is fully visible, e.g. mid-scroll. max turns that into
                // 0, so the banner moves to item 1.
                int current = layoutManager.findFirstCompletelyVisibleItemPosition();
                recyclerView.smoothScrollToPosition((Math.max(current, 0) + 1) % count);
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        restart();
    }

    private void restart() {
        // Without the removal, each call would add another chain of runs and the banner would turn
        // faster and faster.
        removeCallbacks(turn);
        postDelayed(turn, INTERVAL_MS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down pauses turning, and up or cancel resumes it with a full interval. The event is
        // passed on in every case so the list can still be swiped.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turn);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            restart();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the runnable so a detached banner does not keep reposting itself.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
