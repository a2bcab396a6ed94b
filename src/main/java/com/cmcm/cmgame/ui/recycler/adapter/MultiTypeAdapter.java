/*
 * Feeds a RecyclerView from a list of items and hands view types, view creation, binding and
 * recycling cleanup to a DelegateManager that holds the registered ItemDelegates. A view type with
 * no registered delegate gets an empty FrameLayout placeholder instead of an error.
 */
package com.cmcm.cmgame.ui.recycler.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.ui.recycler.delegate.DelegateManager;
import com.cmcm.cmgame.ui.recycler.delegate.ItemDelegate;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> items;
    protected DelegateManager delegateManager;

    public MultiTypeAdapter() {
        this(new ArrayList<T>());
    }

    public MultiTypeAdapter(@NonNull List<T> items) {
        // The given list is copied, so later changes to the caller's list do not reach the adapter
        // unless they go through addItems or setItems.
        this.items = new ArrayList<>();
        this.items.clear();
        this.items.addAll(items);
        delegateManager = new DelegateManager();
        notifyDataSetChanged();
    }

    public void addDelegate(ItemDelegate delegate) {
        delegateManager.addDelegate(delegate);
    }

    public void insertDelegate(int type, ItemDelegate delegate) {
        delegateManager.insertDelegate(type, delegate);
    }

    public void addItems(@NonNull List<T> items) {
        // A null list is ignored despite the NonNull annotation.
        if (null == items)
            return;

        int oldSize = this.items.size();
        this.items.addAll(items);
        // Only the appended range is announced: with 3 items and 2 added, positions 3 and 4 are
        // reported as inserted.
        notifyItemRangeInserted(oldSize, items.size());
    }

    public void setItems(@NonNull List<T> items) {
        if (null == items)
            return;

        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The delegate receives the holder's current adapter position instead of the position
        // argument, while the item itself is still read at position.
        delegateManager.bindViewHolder(holder, items.get(position), holder.getAdapterPosition());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDelegate itemDelegate = delegateManager.getDelegate(viewType);
        if (itemDelegate != null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    itemDelegate.getLayoutRes(), parent, false);
            return delegateManager.getDelegate(viewType).createViewHolder(view);
        } else {
            FrameLayout placeholderView =  new FrameLayout(parent.getContext());
            return new PlaceholderViewHolder(placeholderView);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Cleanup goes by the holder's view type alone and reads no item, so it also runs when the
        // holder's position is NO_POSITION (-1) or past a shrunken list.
        delegateManager.onViewRecycled(holder, null);
    }

    @Override
    public int getItemViewType(int position) {
        return delegateManager.getItemViewType(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Guards against a subclass setting the protected list to null.
        return items != null ? items.size() : 0;
    }

    static class PlaceholderViewHolder  extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
