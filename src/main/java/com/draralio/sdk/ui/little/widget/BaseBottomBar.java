/*
 * Abstract bottom bar laid over a scrolling list. The constructor asks the subclass for its
 * content view, pins it 36 dp tall to the bottom of a RelativeLayout parent, and forwards clicks
 * on it to the listener. attachRecyclerView makes the bar follow the list's scrolling and fade as
 * it moves away; animateAlpha fades it over a given time.
 */
package com.draralio.sdk.ui.little.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.util.FSScreen;

public abstract class BaseBottomBar extends FrameLayout{

    protected RecyclerView recyclerView;
    protected View contentView;
    protected View.OnClickListener listener;

    /**
     * The listener is read when a click happens, so it can be set or replaced after construction.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public BaseBottomBar(Context context, ViewGroup parent) {
        super(context);
        // setupView runs inside the constructor, so createContentView is called before the
        // subclass's field initializers run; a subclass field with an initializer would overwrite
        // what createContentView assigned to it.
        setupView(context, parent);
    }

    private void setupView(Context context, ViewGroup parent) {

        contentView = createContentView(context, parent);
        // Any other parent type gets nothing added, and the caller must place the content view
        // itself.
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FSScreen.dip2px(36));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parent.addView(contentView, params);
        }

        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    protected abstract View createContentView(Context context, ViewGroup parent);

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        if (recyclerView != null) {
            RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // the bar moves with the list: each scrolled dy shifts translationY by -dy, and alpha fades with the offset
                    setTranslationY(getTranslationY() - dy);

                    // For example, with a 2000 px screen and 500 px scrolled in total,
                    // translationY is -500 and alpha is (2000 - 500) / 2000 = 0.75; scrolling back
                    // with negative dy moves it down again and raises the alpha.
                    final int hight = FSScreen.getScreenHeight();
                    float alpha = (hight + getTranslationY()) / hight;
                    setAlpha(alpha);
                }
            };

            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public void animateAlpha(float start, float end, long time) {
        // ObjectAnimator turns the property name "Alpha" into the setter setAlpha, so this
        // animates the same alpha that the scroll listener sets.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "Alpha", start, end);
        alpha.setDuration(time);
        alpha.start();
    }
}
