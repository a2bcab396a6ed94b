/*
 * Binds rows given as string maps into the adapter_all_yyz_item layout. The keys name, describe,
 * price and now_nums fill four text views, and Glide loads the icon key into the logo image.
 * BaseQuickAdapter owns the list and calls convert for each row it binds.
 */
package com.evdalin.htsw.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;

import java.util.HashMap;
import java.util.List;

public class YyzAllItemAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

    private Context context;

    public YyzAllItemAdapter(Context context, List<HashMap<String, String>> list) {
        super(R.layout.adapter_all_yyz_item, list);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HashMap<String, String> item) {
        helper.setText(R.id.tv_head_name, item.get("name"));
        helper.setText(R.id.tv_head_js, item.get("describe"));
        helper.setText(R.id.tv_price, item.get("price"));
        helper.setText(R.id.tv_left,  item.get("now_nums"));
        // A new RequestOptions is built on each bind. fitCenter scales the whole image to fit
        // inside the view without cropping.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter();
        Glide.with(context).load(item.get("icon")).apply(requestOptions).into(((ImageView) helper.itemView.findViewById(R.id.iv_head_logo)));

    }
}
