/*
 * Binds GameRechargeData rows for a recharge-reward list. The speed string drives a progress bar,
 * and money and content fill two text views. The remaining count appears as (剩余N份), and a status
 * badge gets text and a background chosen by status.
 */
package com.evdalin.htsw.adapter.v3;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.GameRechargeData;

import java.util.List;

public class GameRechargeAdapter extends BaseQuickAdapter<GameRechargeData, BaseViewHolder> {
    private Context context;

    public GameRechargeAdapter(Context context, List<GameRechargeData> list) {
        super(R.layout.adapter_game_recharge_item, list);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GameRechargeData item) {

        ProgressBar progress_bar = helper.getView(R.id.progress_bar);
        // speed must be an integer string. For example, "40" sets progress 40, while "40.5" or an
        // empty string makes parseInt throw NumberFormatException.
        progress_bar.setProgress(Integer.parseInt(item.getSpeed()));
        // String.valueOf turns money into text before it reaches setText.
        helper.setText(R.id.tv_money,String.valueOf( item.getMoney()));
        helper.setText(R.id.tv_desc, item.getContent());
        // For example, now_num 8 shows (剩余8份).
        helper.setText(R.id.tv_left, "(剩余"+item.getNow_num()+"份)");


        TextView tvStatus = helper.getView(R.id.tv_status);
        // Statuses 0 to 3 each set a text and a background. Statuses 2 and 3 share the same
        // background. Any other value clears the badge.
        if (item.getStatus()==0){
            tvStatus.setText("未完成");
            tvStatus.setBackground(context.getResources().getDrawable(R.mipmap.ic_game_recharge_status_qwc_bg));

        }else if (item.getStatus()==1){
            tvStatus.setText("已完成");
            tvStatus.setBackground(context.getResources().getDrawable(R.mipmap.ic_game_recharge_status_ywc_bg));


        }else if (item.getStatus()==2){
            tvStatus.setText("已抢光");
            tvStatus.setBackground(context.getResources().getDrawable(R.mipmap.ic_game_recharge_status_yqg_bg));


        }
        else if (item.getStatus()==3){
            tvStatus.setText("已领取");
            tvStatus.setBackground(context.getResources().getDrawable(R.mipmap.ic_game_recharge_status_yqg_bg));

        }else {
            // Clearing both the text and the background keeps a recycled view from showing the
            // previous row's badge.
            tvStatus.setText("");
            tvStatus.setBackground(null);
        }


    }
}
