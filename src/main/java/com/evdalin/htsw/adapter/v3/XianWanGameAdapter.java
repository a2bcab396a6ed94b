/*
 * Binds XianWanAdData into game rows of adapter_zhuanqian_game_v3_item. It fills the name, trial
 * info, shown money and intro text, then loads the icon from the item's image URL with Glide using
 * the stored context.
 */
package com.evdalin.htsw.adapter.v3;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.XianWanAdData;

import java.util.List;

public class XianWanGameAdapter extends BaseQuickAdapter<XianWanAdData, BaseViewHolder> {
    private Context context;

    public XianWanGameAdapter(Context context, List<XianWanAdData> data) {
        super(R.layout.adapter_zhuanqian_game_v3_item, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final XianWanAdData item) {
        helper.setText(R.id.tv_name,item.getAdname());
        // The trial info is parsed as HTML so its markup renders as styled text rather than as raw
        // tags.
        helper.setText(R.id.tv_title,Html.fromHtml(item.getTrialinfo()));
        helper.setText(R.id.tv_money,item.getShowmoney());
        helper.setText(R.id.tv_shengYu,item.getIntro());
        RequestOptions options = new RequestOptions();
        options.fitCenter();
        // fitCenter scales the whole image to fit inside the view without cropping.
        Glide.with(context)
                .load(item.getImgurl())
                .apply(options)
                .into((ImageView) helper.itemView.findViewById(R.id.iv_head_logo));

    }
}
