package com.cmcm.cmgame.ui.recycler.delegate;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The delegates of a multi-type adapter by view type: an item's type is that of the first delegate
 * (in type order) that claims it; an item no delegate claims gets {@link #NO_TYPE}.
 */
public class DelegateManager {
    public static final int NO_TYPE = -1;

    private final SparseArrayCompat<ItemDelegate> delegates = new SparseArrayCompat<>();

    /** Adds the delegate under the next free view type. */
    public void addDelegate(ItemDelegate delegate) {
        // Starts at the count and steps past taken types, e.g. with 0 and 2 taken, the count 2 is
        // taken, so the delegate gets 3.
        int type = delegates.size();
        while (delegates.get(type) != null) {
            type++;
        }
        delegates.put(type, delegate);
    }

    /** Puts the delegate under the given view type, replacing the one there. */
    public void insertDelegate(int type, ItemDelegate delegate) {
        // Any int works. A later addDelegate steps past it.
        delegates.put(type, delegate);
    }

    public ItemDelegate getDelegate(int type) {
        return delegates.get(type);
    }

    @SuppressWarnings("unchecked")
    public int getItemViewType(Object item, int position) {
        // SparseArrayCompat keeps keys ascending, so the lowest claiming type wins.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // Bind and recycle do nothing for this type unless a delegate was inserted under -1.
        return NO_TYPE;
    }

    @SuppressWarnings("unchecked")
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // Looks up by the holder's type, not the item. A type with no delegate is skipped.
        ItemDelegate delegate = getDelegate(holder.getItemViewType());
        if (delegate != null) {
            delegate.bindViewHolder(holder, item, position);
        }
    }

    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder, Object item) {
        ItemDelegate delegate = getDelegate(holder.getItemViewType());
        if (delegate != null) {
            delegate.onViewRecycled(holder);
        }
    }
}
