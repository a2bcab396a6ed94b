package com.evdalin.htsw.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.RankingData;
import com.evdalin.htsw.utils.GlideUtils;

import java.util.List;

/**
 * Fills ranking rows with a circular avatar, nickname, valid-invite count, reward such as "+3元",
 * and a rank number.
 */
public class RankingListAdapter extends BaseQuickAdapter<RankingData, BaseViewHolder> {
    private Context context;

    public RankingListAdapter(Context context, List<RankingData> data) {
        super(R.layout.adapter_ranking_list_item, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RankingData item) {
        GlideUtils.displayCircle(item.getPortrait(), context, ((ImageView) helper.getView(R.id.iv_header)));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_validFriends, item.getInvitation_count() + "");
        helper.setText(R.id.tv_reward, "+" + item.getInvitation_reward() + "元");
        // The rank is the adapter position plus 4, so the first row shows 4 and position 6 shows
        // 10.
        helper.setText(R.id.tv_rankingNum, (helper.getAdapterPosition() + 4) + "");
    }
}
