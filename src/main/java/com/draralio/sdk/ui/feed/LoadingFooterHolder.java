/*
 * A list footer whose look is set only by setStyle. Binding does nothing, so the owner must call
 * setStyle after the holder is created or reused.
 */
package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.ui.R;

import java.util.List;

/** The list's foot: a spinner while more loads, "no more" at the end. */
public class LoadingFooterHolder extends BaseViewHolder<Object> {
    public enum Style { LOADING, NO_DATA }

    private View progress;
    private TextView text;

    public LoadingFooterHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_loading_footer);
    }

    @Override
    protected void initView() {
        progress = itemView.findViewById(R.id.footer_progress);
        text = itemView.findViewById(R.id.footer_text);
    }

    public void setStyle(Style style) {
        // Any style other than LOADING, including null, hides the spinner and shows the no-more
        // text.
        boolean loading = style == Style.LOADING;
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        text.setText(loading ? R.string.yl_loading : R.string.yl_no_more);
    }

    @Override
    public void onBindViewHolder(Object data, List<Object> list) {
    }
}
