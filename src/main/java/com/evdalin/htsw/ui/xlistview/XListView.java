/*
 * Adds a zero-height header and footer row to a ListView and drives both from touch and scroll
 * events. Dragging down at the top grows the header by half the finger travel. Releasing above a
 * 60 dp trigger pins it at that height and calls onRefresh, until stopRefresh collapses it. The
 * footer, sized only while load-more is on, calls onLoadMore when tapped or when the list comes to
 * rest at its end. The loading flag blocks repeat calls until stopLoadMore or setPullLoadEnable
 * clears it.
 */
package com.evdalin.htsw.ui.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down-to-refresh (a header that grows while pulled; releasing it past the
 * threshold calls onRefresh) and a load-more footer (tapped, or reached by scrolling, calls
 * onLoadMore) shown while {@link #setPullLoadEnable(boolean)} is on.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView header;
    private final TextView footer;
    /**
     * Threshold in pixels: 60 dp, so 120 px at density 2.0. It is used both as the refresh release
     * point and as the footer height.
     */
    private final int trigger;
    private IXListViewListener listener;
    /**
     * refreshing blocks new pulls until stopRefresh, and loading blocks new load-more calls until
     * stopLoadMore.
     */
    private boolean pullLoad, refreshing, loading;
    private float lastY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        header = row(context);
        footer = row(context);
        // Added as non-selectable, so taps on them do not reach the list's item click listener.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        footer.setOnClickListener(v -> loadMore());
        // Starts with the footer collapsed and empty; the caller enables it when there are more
        // pages.
        setPullLoadEnable(false);
        // Uses the superclass setter so the list receives its own scroll-state changes for
        // load-more detection.
        super.setOnScrollListener(this);
    }

    private TextView row(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return tv;
    }

    private static void setHeight(TextView v, int height) {
        // Clamping at 0 makes an upward drag past closed just collapse the header.
        v.getLayoutParams().height = Math.max(height, 0);
        v.requestLayout();
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Also resets loading, so switching load-more on or off ends any pending load-more state.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        loading = false;
        footer.setText(enable ? "查看更多" : "");
        setHeight(footer, enable ? trigger : 0);
    }

    public void stopRefresh() {
        refreshing = false;
        setHeight(header, 0);
    }

    public void stopLoadMore() {
        // Only acts while a load is pending, so a stray call does not relabel a disabled footer.
        if (loading) {
            loading = false;
            footer.setText("查看更多");
        }
    }

    private void loadMore() {
        // Skipped when disabled, already loading, or with no listener; a second tap during a load
        // does nothing.
        if (pullLoad && !loading && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = header.getLayoutParams().height;
                // Handles the move only at the top of the list, outside a refresh, and either
                // while the header is open or when pulling down. Upward moves on an open header
                // shrink it. Returning true keeps the list from scrolling while the header moves.
                if (!refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                    // Half of the finger travel: a 100 px pull adds 50 px.
                    setHeight(header, height + (int) (dy / 2));
                    // The label is chosen from the height before this move, so it switches one
                    // event after the trigger is crossed.
                    header.setText(height > trigger ? "松开刷新" : "下拉刷新");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released past the trigger with a listener set: the header holds at trigger
                // height until stopRefresh. Otherwise it collapses.
                if (!refreshing && header.getLayoutParams().height > trigger && listener != null) {
                    refreshing = true;
                    setHeight(header, trigger);
                    header.setText("正在刷新...");
                    listener.onRefresh();
                } else if (!refreshing) {
                    setHeight(header, 0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this fires when the list stops with the
        // footer as the last visible row.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /** Told when the user pulls to refresh or asks for the next page. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
