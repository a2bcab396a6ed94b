/*
 * Drives a single-choice list of string categories. The row at selectedPosition gets a white
 * background, a visible divider and orange text; every other row gets a grey background, a hidden
 * divider and grey text. Tapping a row records its position, reports it through
 * ItemSelectedCallBack and redraws the whole list, so exactly one row looks selected. The first
 * selection comes from the constructor's defaultPos.
 */
package com.evdalin.htsw.adapter.v3;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;

import java.util.List;

public class GameCenterLeftAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    private ItemSelectedCallBack mCallBack;
    /**
     * -1 matches no row, so nothing is highlighted until init stores the default.
     */
    private int selectedPosition = -1;

    public GameCenterLeftAdapter(Context context, List<String> list, int defaultPos) {
        super(R.layout.adapter_game_center_left_item, list);
        this.context = context;
        // init runs inside the constructor, before setItemSelectedCallBack can be called.
        // mCallBack is therefore still null, and the default selection is not reported; the host
        // must act on defaultPos itself.
        init(defaultPos);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        ConstraintLayout clRoot = helper.getView(R.id.cl_root);
        View view_divider = helper.getView(R.id.view_divider);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item);


    }

    /**
     * Selection styling is applied here because convert receives no position. super binds the row
     * text first, and both branches then set all three views, so recycled rows never keep stale
     * styling.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ConstraintLayout clRoot = holder.getView(R.id.cl_root);
        View view_divider = holder.getView(R.id.view_divider);
        TextView tvName = holder.getView(R.id.tv_name);
        if (selectedPosition == position) {
            clRoot.setBackgroundColor(context.getResources().getColor(R.color.white));
            view_divider.setVisibility(View.VISIBLE);
            tvName.setTextColor(Color.parseColor("#FB7D41"));
        } else {
            clRoot.setBackgroundColor(Color.parseColor("#F2F2F2"));
            view_divider.setVisibility(View.INVISIBLE);
            tvName.setTextColor(Color.parseColor("#666666"));

        }

        // A tap changes the selection only while a callback is set; otherwise the click does
        // nothing.
        clRoot.setOnClickListener(v -> {
            if (mCallBack != null) {
                // getAdapterPosition is read at tap time rather than using the bind-time position,
                // so the index stays correct if rows have shifted since the bind.
                selectedPosition = holder.getAdapterPosition();
                mCallBack.convert(selectedPosition);
                // A full refresh rebinds every row, so the previously selected row loses its
                // highlight.
                notifyDataSetChanged();
            }
        });

    }

    public void setItemSelectedCallBack(ItemSelectedCallBack CallBack) {
        this.mCallBack = CallBack;
    }

    public interface ItemSelectedCallBack {
        void convert(int selectedPosition);
    }

    private void init(int defaultPos) {
        this.selectedPosition = defaultPos;
        notifyDataSetChanged();


        if (mCallBack != null) {
            mCallBack.convert(selectedPosition);
        }
    }


}
