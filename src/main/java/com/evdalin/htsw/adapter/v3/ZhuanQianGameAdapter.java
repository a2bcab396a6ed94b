/*
 * Binds GameTaskData into the same adapter_zhuanqian_game_v3_item layout that XianWanGameAdapter
 * uses. Each row gets the name, the recommend text and the total price, and Glide loads the icon
 * link into it with fitCenter using the stored context.
 */
package com.evdalin.htsw.adapter.v3;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.GameTaskData;

import java.util.List;

public class ZhuanQianGameAdapter extends BaseQuickAdapter<GameTaskData, BaseViewHolder> {
    private Context context;

    public ZhuanQianGameAdapter(Context context, List<GameTaskData> data) {
        super(R.layout.adapter_zhuanqian_game_v3_item, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GameTaskData item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_title,item.getRecommend());
        // The total price gets a leading plus sign through concatenation, e.g. 3.5 shows "+3.5".
        helper.setText(R.id.tv_money,"+"+item.getAllPrice());
        RequestOptions options = new RequestOptions();
        options.fitCenter();
        Glide.with(context)
                .load(item.getIconLink())
                .apply(options)
                .into((ImageView) helper.itemView.findViewById(R.id.iv_head_logo));
    }
}
