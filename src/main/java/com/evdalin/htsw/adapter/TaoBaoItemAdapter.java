package com.evdalin.htsw.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.TaoBaoShoppingData;

import java.util.List;

/**
 * Binds shopping items to rows: title, subtitle, shop name, coupon, a capped sales count, the
 * discounted price, the struck-through original price and a Glide-loaded picture.
 */
public class TaoBaoItemAdapter extends BaseQuickAdapter<TaoBaoShoppingData, BaseViewHolder> {
    private Context context;

    public TaoBaoItemAdapter(Context context, List<TaoBaoShoppingData> data) {
        super(R.layout.adapter_taobao_item, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TaoBaoShoppingData item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_subTitle, item.getSub_title());
        helper.setText(R.id.tv_dianPuName, item.getShop_title());
        helper.setText(R.id.tv_quan, "券¥" + item.getCoupon_amount());
        // Volume must be a whole-number string, or parseInt throws; above 9999 the count is
        // capped, so 12000 shows "已售9999" and 350 shows "已售350".
        if (Integer.parseInt(item.getVolume()) > 9999) {
            helper.setText(R.id.tv_selledNum, "已售9999");
        } else {
            helper.setText(R.id.tv_selledNum, "已售" + item.getVolume());
        }

        helper.setText(R.id.tv_newPrice, "¥" + item.getZk_final_price());
        helper.setText(R.id.tv_oldPrice, "¥" + item.getReserve_price());

        ((TextView) helper.getView(R.id.tv_oldPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // fitCenter scales the picture to fit inside the ImageView while keeping its aspect ratio.
        RequestOptions options = new RequestOptions();
        options.fitCenter();

        // 协议相对地址补上 http:
        if (item.getPict_url().startsWith("//")) {
            // The two branches differ only in the "http:" prefix, which gives a "//" address a
            // scheme Glide can fetch; getPict_url must not be null or startsWith throws.
            Glide.with(context).load("http:" + item.getPict_url()).apply(options).into((ImageView) helper.itemView.findViewById(R.id.iv_pic));
        } else {
            Glide.with(context).load(item.getPict_url()).apply(options).into((ImageView) helper.itemView.findViewById(R.id.iv_pic));
        }
    }
}
