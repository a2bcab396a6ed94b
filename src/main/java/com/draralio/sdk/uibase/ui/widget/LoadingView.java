/*
 * A centred vertical pair of spinner and text built in code and switched by show. HIDE removes the
 * whole view, LOADING shows the spinner with loading text, and EMPTY and ERROR show text only.
 */
package com.draralio.sdk.uibase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draralio.sdk.ui.R;

/** Covers a list while it loads, when it is empty or failed; hidden once data shows. */
public class LoadingView extends LinearLayout {
    public enum Type { LOADING, EMPTY, ERROR, HIDE }

    private final ProgressBar progress;
    private final TextView text;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        text = new TextView(context);
        addView(progress);
        addView(text);
    }

    public void show(Type type) {
        setVisibility(type == Type.HIDE ? GONE : VISIBLE);
        progress.setVisibility(type == Type.LOADING ? VISIBLE : GONE);
        // Any type other than LOADING and EMPTY gets the error text; under HIDE that text is set
        // but not seen, because the view is gone.
        text.setText(type == Type.LOADING ? R.string.yl_loading : type == Type.EMPTY ? R.string.yl_comment_empty : R.string.yl_load_error);
    }
}
