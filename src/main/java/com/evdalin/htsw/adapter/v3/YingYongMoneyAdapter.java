/*
 * Binds YyzTaskData into app task rows of adapter_zhuanqian_yingyong_v3_item. Each row gets the
 * app name, the price with a plus sign and the remaining count, and Glide loads the app icon into
 * it with fitCenter.
 */
package com.evdalin.htsw.adapter.v3;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.YyzTaskData;

import java.util.List;

public class YingYongMoneyAdapter extends BaseQuickAdapter<YyzTaskData, BaseViewHolder> {
    private Context context;

    public YingYongMoneyAdapter(Context context, List<YyzTaskData> data) {
        super(R.layout.adapter_zhuanqian_yingyong_v3_item, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final YyzTaskData item) {
        helper.setText(R.id.tv_name,item.getAppName());
        // String concatenation formats the values, e.g. a price of 2 shows "+2" and a remaining
        // count of 5 shows "剩余5份".
        helper.setText(R.id.tv_money,"+"+item.getPrice());
        helper.setText(R.id.tv_shengYu,"剩余"+item.getRemainNum()+"份");
        RequestOptions options = new RequestOptions();
        options.fitCenter();
        Glide.with(context)
                .load(item.getAppIcon())
                .apply(options)
                .into((ImageView) helper.itemView.findViewById(R.id.iv_head_logo));
    }
}
