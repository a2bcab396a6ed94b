package com.draralio.sdk.common.ui.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A holder inflated from its layout; initView() looks its views up once. */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private View.OnClickListener proxy;

    public BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        // Called from this constructor, so a subclass's own field initialisers run after initView
        // and would overwrite what it sets.
        initView();
    }

    protected void initView() {
    }

    public abstract void onBindViewHolder(T data, List<T> list);

    /** Clicks on this view of the holder go to the adapter's item click listener too. */
    public void proxyClick(View view) {
        view.setOnClickListener(v -> {
            // proxy is set only for data-item holders; on head and foot holders this click does
            // nothing.
            if (proxy != null) proxy.onClick(v);
        });
    }

    void setProxy(View.OnClickListener proxy) {
        this.proxy = proxy;
    }

    public int getViewHolderPosition() {
        // May be RecyclerView.NO_POSITION while the holder is being removed or before layout.
        return getAdapterPosition();
    }
}
