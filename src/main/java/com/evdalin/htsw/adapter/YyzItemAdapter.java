/*
 * Binds string-map rows into the adapter_yyz_item layout. The keys name, describe and price fill
 * three text views, and Glide loads the icon key into the logo image, scaled with fitCenter.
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

public class YyzItemAdapter extends BaseQuickAdapter<HashMap<String,String>, BaseViewHolder> {

    private Context context;

    public YyzItemAdapter(Context context, List<HashMap<String, String>> list) {
        super(R.layout.adapter_yyz_item, list);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HashMap<String, String> item) {
        helper.setText(R.id.tv_head_name, item.get("name"));
        helper.setText(R.id.tv_head_js,   item.get("describe"));
        // The price key is the only field this adapter adds over the head-row adapter that shares
        // its other bindings.
        helper.setText(R.id.tv_price,   item.get("price"));
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter();
        Glide.with(context).load(item.get("icon")).apply(requestOptions).into(((ImageView) helper.itemView.findViewById(R.id.iv_head_logo)));

    }
}
