/*
 * Binds XianWanAdData into rows of adapter_zhuanqian_jxz_v3_item. Glide loads the logo from the
 * image URL using the stored context, and the row shows the ad name and the shown money with a
 * currency suffix.
 */
package com.evdalin.htsw.adapter.v3;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.XianWanAdData;

import java.util.List;

public class ZhuanQianJXZAdapter extends BaseQuickAdapter<XianWanAdData, BaseViewHolder> {
    private Context context;

    public ZhuanQianJXZAdapter(Context context, List<XianWanAdData> data) {
        super(R.layout.adapter_zhuanqian_jxz_v3_item, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final XianWanAdData item) {
        RequestOptions options = new RequestOptions();
        options.fitCenter();
        Glide.with(context)
                .load(item.getImgurl())
                .apply(options)
                .into((ImageView) helper.itemView.findViewById(R.id.iv_logo));
        helper.setText(R.id.tv_name,item.getAdname());
        // The suffix is appended to getShowmoney's value as it is, e.g. "0.5" becomes "0.5元"; no
        // number formatting happens here.
        helper.setText(R.id.tv_money,item.getShowmoney()+"元");
    }
}
