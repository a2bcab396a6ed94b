/*
 * Binds GameRechargeData into recharge rows of adapter_game_recharge_item. Each row gets a
 * progress bar set from the item's speed string, the money and content text, a hidden tv_left, and
 * a status badge whose text and background depend on the status code. The stored context supplies
 * the badge drawables.
 */
package com.evdalin.htsw.adapter.v3;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.GameRechargeData;

import java.util.List;

public class YingYongTaskAdapter extends BaseQuickAdapter<GameRechargeData, BaseViewHolder> {
    private Context context;

    public YingYongTaskAdapter(Context context, List<GameRechargeData> data) {
        super(R.layout.adapter_game_recharge_item, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GameRechargeData item) {
        ProgressBar progressBar = helper.getView(R.id.progress_bar);
        // getSpeed must be a decimal integer string, or parseInt throws NumberFormatException
        // during binding; ProgressBar clamps the value to its range, e.g. "40" on a bar with max
        // 100 fills 40 percent.
        progressBar.setProgress(Integer.parseInt(item.getSpeed()));

        // String.valueOf turns the money value into text before it is bound.
        helper.setText(R.id.tv_money,String.valueOf(item.getMoney()));
        helper.setText(R.id.tv_desc,item.getContent());
        // tv_left is hidden on every row.
        helper.getView(R.id.tv_left).setVisibility(View.GONE);
        TextView tv_status =  (TextView)helper.getView(R.id.tv_status);
        // Status 0, 1 and 3 each set text and background; any other code clears the badge.
        if (item.getStatus()==0) {
            tv_status.setText("未完成");
            tv_status.setBackground(context.getResources().getDrawable(R.mipmap.ic_game_recharge_status_qwc_bg));
        }else if (item.getStatus()==1){
            tv_status.setText("已完成");
            tv_status.setBackground(context.getResources().getDrawable(R.mipmap.ic_game_recharge_status_ywc_bg));
        }else if (item.getStatus()==3){
            tv_status.setText("已领取");
            tv_status.setBackground(context.getResources().getDrawable(R.mipmap.ic_game_recharge_status_yqg_bg));
        }else {
            tv_status.setText("");
            tv_status.setBackground(null);
        }
    }
}
