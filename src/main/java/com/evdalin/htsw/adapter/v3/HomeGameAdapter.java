/*
 * Binds XianWanAdData ads into adapter_home_game_v3_item rows. The name and shown amount go
 * straight to text views, and Glide loads the ad's image URL into the head logo view.
 */
package com.evdalin.htsw.adapter.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.v3.XianWanAdData;

import java.util.List;

public class HomeGameAdapter extends BaseQuickAdapter<XianWanAdData, BaseViewHolder> {
    private Context context;

    public HomeGameAdapter(Context context, @Nullable List<XianWanAdData> data) {
        super(R.layout.adapter_home_game_v3_item, data);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, final XianWanAdData item) {
        helper.setText(R.id.tv_name, item.getAdname());
        helper.setText(R.id.tv_money, item.getShowmoney());

        // A new RequestOptions is built for each bind. fitCenter scales the whole image down or up
        // to fit inside the view, keeping its aspect ratio and without cropping.
        RequestOptions options = new RequestOptions();
        options.fitCenter();
        Glide.with(context).load(item.getImgurl()).apply(options).into((ImageView) helper.itemView.findViewById(R.id.iv_head_logo));

    }
}
