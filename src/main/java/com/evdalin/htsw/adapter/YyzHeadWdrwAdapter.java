/*
 * Binds string-map rows into the adapter_yyz_head_wdrw layout. The name and describe keys fill two
 * text views, and Glide loads the icon key into the logo image, scaled with fitCenter.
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

public class YyzHeadWdrwAdapter extends BaseQuickAdapter<HashMap<String,String>, BaseViewHolder> {

    private Context context;

    public YyzHeadWdrwAdapter(Context context, List<HashMap<String, String>> list) {
        super(R.layout.adapter_yyz_head_wdrw, list);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HashMap<String, String> item) {
        helper.setText(R.id.tv_head_name, item.get("name"));
        helper.setText(R.id.tv_head_js,   item.get("describe"));
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter();
        // Glide.with(context) ties the image request to that context's lifecycle, so the load is
        // cancelled when the context goes away.
        Glide.with(context).load(item.get("icon")).apply(requestOptions).into(((ImageView) helper.itemView.findViewById(R.id.iv_head_logo)));

    }
}
