/*
 * Binds XianWanAdData items into rows of adapter_jxz_money_v3_item for a BaseQuickAdapter list.
 * The library calls convert for each row; it loads the logo from the item's image URL with Glide
 * and fills the name and the cut ad name.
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

public class JXZMoneyAdapter extends BaseQuickAdapter<XianWanAdData, BaseViewHolder> {
    /**
     * Kept for the Glide request in convert, so image loads follow this context's lifecycle.
     */
    private Context context;

    public JXZMoneyAdapter(Context context, List<XianWanAdData> data) {
        super(R.layout.adapter_jxz_money_v3_item, data);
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
        // The money slot always shows the same fixed label, not an amount from the item.
        helper.setText(R.id.tv_money,"继续赚");
        helper.setText(R.id.tv_shengYu,item.getAdnamecut());
    }
}
