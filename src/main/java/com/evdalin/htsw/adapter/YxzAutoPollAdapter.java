/*
 * Feeds a RecyclerView with YXZTopData rows that repeat without end. The item count is reported as
 * Integer.MAX_VALUE, and each bound position is folded onto the real list by remainder, so
 * scrolling keeps cycling through the same entries. Each row inflates item_yxz_auti_poll and shows
 * the entry's name and money.
 */
package com.evdalin.htsw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.YXZTopData;

import java.util.List;

public class YxzAutoPollAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context mContext;
    private final List<YXZTopData> mData;

    /**
     * Holds the data index of the row bound most recently; each bind overwrites it.
     */
    private int currPosition;

    public YxzAutoPollAdapter(Context context, List<YXZTopData> list) {
        this.mContext = context;
        this.mData = list;

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_yxz_auti_poll, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        // The bound position wraps onto the list and is kept in currPosition, which picks the data
        // row, e.g. position 7 with 3 entries shows entry 1.
        currPosition = position % mData.size();
        YXZTopData data = mData.get(currPosition);
        holder.setText(R.id.tv_title, data.getName());
        holder.setText(R.id.tv_money, data.getMoney());


    }

    @Override
    public int getItemCount() {
        // The reported size never runs out, so the list can keep scrolling. mData must hold at
        // least one entry, because binding takes the position modulo its size.
        return Integer.MAX_VALUE;
    }
}
