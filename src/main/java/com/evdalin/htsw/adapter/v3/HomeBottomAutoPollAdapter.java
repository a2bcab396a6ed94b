/*
 * Feeds a RecyclerView that appears endless. It reports Integer.MAX_VALUE items and maps each
 * position back onto the HomeBottomJxzData list by remainder. Each item_flipper_textview row then
 * gets a bracketed name line and an amount.
 */
package com.evdalin.htsw.adapter.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.HomeBottomJxzData;

import java.util.List;

public class HomeBottomAutoPollAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<com.evdalin.htsw.ui.kits.bean.v3.HomeBottomJxzData> mData;
    private final Context mContext;

    public HomeBottomAutoPollAdapter(Context context, List<HomeBottomJxzData> data) {
        mContext = context;
        mData = data;
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_flipper_textview, parent, false);
        return new BaseViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position) {

        // Wraps the position onto the list. With 5 entries, for example, position 12 reads entry
        // 12 % 5 = 2. An empty list makes the remainder divide by zero and throw
        // ArithmeticException.
        final HomeBottomJxzData data = mData.get(position % mData.size());
        helper.setText(R.id.tv_zzjxName, "[" + data.getName() + "]" + "正在试玩，可得");

        // Types 0 and -1 show the single price; every other type shows the all price. Both get the
        // "元" suffix.
        if (data.getCurrType() == 0 || data.getCurrType() == -1) {
            helper.setText(R.id.tv_jxzMoney, data.getPrice() + "元");
        } else {
            helper.setText(R.id.tv_jxzMoney, data.getAllPrice() + "元");
        }
    }


    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

}
