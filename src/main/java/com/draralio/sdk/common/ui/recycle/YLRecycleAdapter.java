/*
 * Its positions are laid out as head, then data, then foot. Head and foot get their own view types
 * and holders, and data rows get types from itemType and holders from itemCreator.
 * onCreateViewHolder wires each row's root view and proxied child views to one click handler.
 * onBindViewHolder also drives paging through OnPreLoadListener.
 */
package com.draralio.sdk.common.ui.recycle;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter built by its calls: an optional head (position 0), the data items and an optional foot.
 * Item clicks report the adapter position; near the end (preLoadNumber items before) it asks for more.
 */
public class YLRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Negative so they stay apart from the default type 0; an itemType must never return -1000 or
     * -1001.
     */
    private static final int TYPE_HEAD = -1000;
    private static final int TYPE_FOOT = -1001;
    private List<T> dataList = new ArrayList<>();
    private IRecycleViewItemType<T> itemType;
    /**
     * Defaults to 0, which asks for more only when the last row (the foot, if present) is bound.
     */
    private int preLoadNumber;
    private IViewHolderCreator<Object> headCreator;
    private IViewHolderCreator<Object> footCreator;
    private IViewHolderCreator<T> itemCreator;
    private OnPreLoadListener preLoadListener;
    private OnItemClickListener<T> clickListener;

    public YLRecycleAdapter<T> itemType(IRecycleViewItemType<T> itemType) {
        this.itemType = itemType;
        return this;
    }

    public YLRecycleAdapter<T> preLoadNumber(int number) {
        this.preLoadNumber = number;
        return this;
    }

    public YLRecycleAdapter<T> headCreator(IViewHolderCreator<Object> creator) {
        this.headCreator = creator;
        return this;
    }

    public YLRecycleAdapter<T> footCreator(IViewHolderCreator<Object> creator) {
        this.footCreator = creator;
        return this;
    }

    public YLRecycleAdapter<T> itemCreator(IViewHolderCreator<T> creator) {
        this.itemCreator = creator;
        return this;
    }

    public YLRecycleAdapter<T> preLoadListener(OnPreLoadListener listener) {
        this.preLoadListener = listener;
        return this;
    }

    public YLRecycleAdapter<T> clickListener(OnItemClickListener<T> listener) {
        this.clickListener = listener;
        return this;
    }

    /** Shows this list (kept, not copied: the owner adds to it and notifies). */
    public void setDataList(List<T> list) {
        // Null becomes an empty list, so the adapter never sees a null dataList.
        dataList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void notifyDataSetChange() {
        notifyDataSetChanged();
    }

    public void notifyItemRangeInsert(int start, int count) {
        notifyItemRangeInserted(start, count);
    }

    private int head() {
        return headCreator == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // For example, a head, 10 items and a foot give 12.
        return head() + dataList.size() + (footCreator == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < head()) return TYPE_HEAD;
        int index = position - head();
        if (index >= dataList.size()) return TYPE_FOOT;
        // Without an itemType, every data row uses type 0; the callback receives the data index,
        // not the adapter position.
        return itemType == null ? 0 : itemType.getItemTypeForDataPosition(dataList.get(index), index);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Head and foot types only occur when their creators are set, so these calls cannot hit a
        // null creator; itemCreator, however, must be set before any data row is shown.
        if (viewType == TYPE_HEAD) return headCreator.createViewHolder(parent.getContext(), parent, viewType);
        if (viewType == TYPE_FOOT) return footCreator.createViewHolder(parent.getContext(), parent, viewType);
        final BaseViewHolder<T> holder = itemCreator.createViewHolder(parent.getContext(), parent, viewType);
        View.OnClickListener click = view -> {
            // Read at click time so inserts above the row are accounted for; NO_POSITION (-1)
            // gives a negative index and the click is ignored.
            int position = holder.getAdapterPosition();
            int index = position - head();
            if (clickListener != null && index >= 0 && index < dataList.size()) {
                // The listener receives the adapter position, which is one more than the data
                // index when a head is present.
                clickListener.onClick(view, position, dataList.get(index));
            }
        };
        holder.itemView.setOnClickListener(click);
        // Child views passed to proxyClick share this same handler.
        holder.setProxy(click);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int index = position - head();
        // Head and foot holders receive null data together with the whole list.
        if (index >= 0 && index < dataList.size()) holder.onBindViewHolder(dataList.get(index), (List) dataList);
        else holder.onBindViewHolder(null, (List) dataList);
        // With a head, 10 items, a foot and preLoadNumber 2, the count is 12, so binding positions
        // 9 to 11 asks for more. This fires on every bind in that range, so hasMore() must turn
        // false while a load is running to prevent duplicates.
        if (preLoadListener != null && !dataList.isEmpty() && position >= getItemCount() - 1 - preLoadNumber
                && preLoadListener.hasMore()) {
            preLoadListener.onLoadMore();
        }
    }
}
