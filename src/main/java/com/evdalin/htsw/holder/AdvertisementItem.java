/*
 * Binds one NewsDetailBean to an advertisement row. initView inflates item_advertisement and
 * caches its three views in fields. refreshView uses those fields, so it must run after initView;
 * it fills the title and source text and loads one picture.
 */
package com.evdalin.htsw.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.NewsDetailBean;
import com.evdalin.htsw.utils.GlideUtils;
import com.evdalin.htsw.utils.StringUtils;

public class AdvertisementItem extends BaseHolder<NewsDetailBean> {

    private TextView tvNewsTitle;
    private TextView tvAdvertisement;
    private ImageView ivNewsPicture;

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.item_advertisement,null);
        tvNewsTitle = view.findViewById(R.id.tv_news_title);
        tvAdvertisement = view.findViewById(R.id.tv_advertisement);
        ivNewsPicture = view.findViewById(R.id.iv_news_picture);
        return view;
    }

    @Override
    public void refreshView(NewsDetailBean data) {
        tvNewsTitle.setText(StringUtils.checkStringEmpty(data.getTitle()));
        tvAdvertisement.setText(StringUtils.checkStringEmpty(data.getSource()));

        // The URL stays empty when the image list is null or empty; otherwise only the first image
        // is shown and any others are ignored.
        String imgUrl = "";
        if (data.getContent_img_list() != null && data.getContent_img_list().size() > 0)
            imgUrl = data.getContent_img_list().get(0);

        GlideUtils.display(imgUrl, context, ivNewsPicture);
    }
}
