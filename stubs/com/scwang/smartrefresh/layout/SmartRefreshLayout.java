// Replacement for the open-source SmartRefreshLayout library (not served here): pull down to
// refresh (the gesture of SwipeRefreshLayout) and pull up at the end of the content to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Holds one content view (from XML). The header shows at the top while refreshing, the footer at
 * the bottom while loading more; each stays until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private final int touchSlop;
    // Named in full: SwipeRefreshLayout has a nested type of the same simple name.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean loadingMore;
    private View content;
    private View header;
    private View footer;
    private float downY = Float.NaN;
    /** How long autoRefresh takes to bring the header down before it refreshes. */
    private static final long AUTO_REFRESH_MS = 300;
    private final Runnable pendingRefresh = new Runnable() {
        @Override
        public void run() {
            startRefresh();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The spinner is the first child; the content is the one from XML after it.
        if (getChildCount() > 1) {
            content = getChildAt(getChildCount() - 1);
        }
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setRefreshHeader(ClassicsHeader view) {
        header = replace(header, view);
        // The spinner comes to rest just below the header line.
        setProgressViewEndTarget(false, view.getLayoutParams().height * 2);
    }

    public void setRefreshFooter(ClassicsFooter view) {
        footer = replace(footer, view);
    }

    private View replace(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    /**
     * Shows the refreshing state and, once the header has come down, calls the refresh listener as
     * a pull would; a finishRefresh before then ends it without calling the listener.
     */
    public void autoRefresh() {
        setRefreshing(true);
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        removeCallbacks(pendingRefresh);
        postDelayed(pendingRefresh, AUTO_REFRESH_MS);
    }

    private void startRefresh() {
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public void finishRefresh() {
        removeCallbacks(pendingRefresh);
        setRefreshing(false);
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    /**
     * The success flag is ignored. In SmartRefreshLayout, false makes the classic header show a
     * failed state before it closes.
     */
    public void finishRefresh(boolean success) {
        finishRefresh();
    }

    public void finishLoadMore() {
        loadingMore = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    /**
     * The success flag is ignored. In SmartRefreshLayout, false makes the classic footer show a
     * failed state.
     */
    @Override
    public void finishLoadMore(boolean success) {
        finishLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop
                && enableLoadMore && loadMoreListener != null && !loadingMore && !isRefreshing()
                && content != null && !content.canScrollVertically(1)) {
            downY = Float.NaN; // once per gesture
            loadingMore = true;
            if (footer != null) {
                footer.setVisibility(VISIBLE);
            }
            loadMoreListener.onLoadMore(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (View v : new View[] {header, footer}) {
            if (v != null && v.getVisibility() != GONE) {
                measureChild(v, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (header != null && header.getVisibility() != GONE) {
            header.layout(0, 0, w, header.getMeasuredHeight());
        }
        if (footer != null && footer.getVisibility() != GONE) {
            footer.layout(0, h - footer.getMeasuredHeight(), w, h);
        }
    }
}
