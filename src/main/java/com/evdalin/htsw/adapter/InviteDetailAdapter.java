package com.evdalin.htsw.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.InviteData;

import java.util.List;

/**
 * Fills each invite row with the invitee id, a reward such as "+5元" and a time, and uses the
 * status to choose between the reward and time pair and the tv_yiChang view.
 */
public class InviteDetailAdapter extends BaseQuickAdapter<InviteData, BaseViewHolder> {
    private Context context;

    public InviteDetailAdapter(Context context, List<InviteData> data) {
        super(R.layout.adapter_invite_detail_item, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InviteData item) {
        helper.setText(R.id.tv_name, String.valueOf(item.getId()));
        helper.setText(R.id.tv_reward, "+" + item.getMoney() + "元");
        helper.setText(R.id.tv_time, item.getTime());
        // Status 0 hides the reward and time and shows tv_yiChang; any other value does the
        // reverse. Both branches set all three visibilities because a recycled row would otherwise
        // keep the previous item's state.
        if (item.getStatus() == 0) {
            helper.getView(R.id.tv_reward).setVisibility(View.GONE);
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
            helper.getView(R.id.tv_yiChang).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_reward).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_yiChang).setVisibility(View.GONE);
        }
    }
}
