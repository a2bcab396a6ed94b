/*
 * Each picture URL is loaded with Glide into the iv_imageScene view of an adapter_image_scene row.
 */
package com.evdalin.htsw.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdalin.htsw.R;

import java.util.List;

/** The sample pictures of a task, one page per picture URL. */
public class ImageSceneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageSceneAdapter(Context context, List<String> data) {
        super(R.layout.adapter_image_scene, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // mContext is the adapter's own context from BaseQuickAdapter, and Glide ties the load to
        // it.
        Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_imageScene));
    }
}
