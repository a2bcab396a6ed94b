/*
 * Bottom bar showing a topic's title and its view description, with the album image shaking in a
 * repeating loop. The layout is inflated directly into this view, and the animation is cancelled
 * when the view leaves the window.
 */
package com.draralio.sdk.ui.little.topic;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.little.widget.BaseBottomBar;

public class TopicHeaderView extends BaseBottomBar{

    TextView titleView;
    TextView descView;
    ObjectAnimator animator;

    public TopicHeaderView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected View createContentView(Context context, ViewGroup parent) {
        // Passing this as the root attaches the layout to this FrameLayout and returns this same
        // view, so the content view handed back to BaseBottomBar is the bar itself.
        View root = View.inflate(context, R.layout.yl_layout_topic_bottom, this);
        titleView = findViewById(R.id.text_topic_title);
        descView = findViewById(R.id.text_topic_desc);

        // short shake at the start of each cycle, then a long pause
        View albumView = findViewById(R.id.img_album);
        // Translation values are in pixels. The 22 keyframes give 21 equal steps of about 29 ms
        // across 600 ms, so the three moving steps take roughly 86 ms and the rest of the cycle
        // holds at 0. Because REVERSE plays every second cycle backwards, its shake falls at the
        // end of that cycle, so two shakes run back to back before a rest of about a second.
        animator = ObjectAnimator.ofFloat(albumView, "translationX", -3, 3, -3,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        return root;
    }

    public void setTopic(TopicList.TopicEntity topic) {
        if (topic != null) {
            titleView.setText(topic.getTitle());
            // A null topic leaves the previous texts in place.
            descView.setText(topic.getView_dis());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // The animator is created only in createContentView, so after it is cancelled and
            // cleared here, reattaching the view does not restart the shake.
            animator.cancel();
            animator = null;
        }
    }
}
