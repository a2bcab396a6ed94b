/*
 * Each string is shown in a single-line TextView built in code, with 12 dp of side padding
 * converted to pixels by the screen density. The adapter claims Integer.MAX_VALUE items and maps
 * each position onto the list, so scrolling passes through the lines over and over.
 */
package com.evdalin.htsw.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Endless ticker of text lines for an AutoPollRecyclerView; positions wrap onto the list. */
public class AutoPollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<String> mData;

    public AutoPollAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        tv.setSingleLine();
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mData.get(position % mData.size()));
    }

    @Override
    public int getItemCount() {
        // Reporting no items for an empty list also keeps the modulo above from dividing by zero.
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
