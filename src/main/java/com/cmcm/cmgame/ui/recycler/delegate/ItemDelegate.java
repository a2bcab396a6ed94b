/*
 * Describes one item view type through its layout resource, holder creation, binding and type
 * test, with an optional recycling hook that does nothing by default.
 */
package com.cmcm.cmgame.ui.recycler.delegate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemDelegate<T, V extends RecyclerView.ViewHolder>{

    public abstract int getLayoutRes();

    public abstract V createViewHolder(View view);

    public void onViewRecycled(V holder) { }
    public abstract void bindViewHolder(V holder, T item, int position);

    public abstract boolean isForViewType(T item, int position);

}
