package com.evdalin.htsw.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.TopRaceData;
import com.evdalin.htsw.utils.GlideUtils;

import java.util.List;

/**
 * Fills leaderboard rows with a rank number, member id, invite count, money and a circular avatar.
 * The first three rows each get their own badge background behind the rank.
 */
public class TopRaceAdapter extends BaseQuickAdapter<TopRaceData, BaseViewHolder> {
    private Context context;

    public TopRaceAdapter(Context context, List<TopRaceData> data) {
        super(R.layout.adapter_top_race_item, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TopRaceData item) {

        TextView tvPaiMing = helper.getView(R.id.tv_paiMing);

        // 前三名使用专属背景
        if (helper.getAdapterPosition() < 3) {
            // Positions 0, 1 and 2 each get a distinct badge, and every later row clears the
            // background with null so a recycled holder does not keep a top-three badge.
            switch (helper.getAdapterPosition()) {
                case 0:
                    tvPaiMing.setBackground(context.getResources().getDrawable(R.mipmap.ic_top_race_head_left1_bg));
                    break;
                case 1:
                    tvPaiMing.setBackground(context.getResources().getDrawable(R.mipmap.ic_top_race_head_left2_bg));
                    break;
                case 2:
                    tvPaiMing.setBackground(context.getResources().getDrawable(R.mipmap.ic_top_race_head_left3_bg));
                    break;
            }
        } else {
            tvPaiMing.setBackground(null);
        }
        // The rank is the position plus one, so the first row shows 1 and position 9 shows 10.
        tvPaiMing.setText((helper.getAdapterPosition() + 1) + "");

        helper.setText(R.id.tv_name, item.getMember_id());
        helper.setText(R.id.tv_validFriends, item.getInvite_num() + "");
        helper.setText(R.id.tv_reward, String.valueOf(item.getMoney()));

        GlideUtils.displayCircle(item.getImg(), context, ((ImageView) helper.getView(R.id.iv_header)));
    }
}
