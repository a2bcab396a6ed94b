/*
 * Binds one NewsDetailBean to a single-picture news row. initView inflates item_one_picture and
 * keeps the title, source, time and picture views in fields. refreshView then fills those fields,
 * so initView must run first.
 */
package com.evdalin.htsw.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.NewsDetailBean;
import com.evdalin.htsw.utils.GlideUtils;
import com.evdalin.htsw.utils.StringUtils;

public class OnePictureItem extends BaseHolder<NewsDetailBean> {

    private TextView tvNewsTitle;
    private TextView tvNewsSource;
    private TextView tvNewsTime;
    private ImageView ivNewsPicture;

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.item_one_picture,null);
        tvNewsTitle = view.findViewById(R.id.tv_news_title);
        tvNewsSource = view.findViewById(R.id.tv_news_source);
        tvNewsTime = view.findViewById(R.id.tv_news_time);
        ivNewsPicture = view.findViewById(R.id.iv_news_picture);
        return view;
    }

    @Override
    public void refreshView(NewsDetailBean data) {
        tvNewsTitle.setText(StringUtils.checkStringEmpty(data.getTitle()));
        tvNewsSource.setText(StringUtils.checkStringEmpty(data.getSource()));
        // Unlike the advertisement row, this row also shows the content time under the title and
        // source.
        tvNewsTime.setText(StringUtils.checkStringEmpty(data.getContent_time()));

        // The URL defaults to empty for a null or empty image list, so get(0) is only reached when
        // at least one image exists. With three images, only the first is loaded.
        String imgUrl = "";
        if (data.getContent_img_list() != null && data.getContent_img_list().size() > 0)
            imgUrl = data.getContent_img_list().get(0);

        GlideUtils.display(imgUrl, context, ivNewsPicture);
    }
}
