/*
 * Binds one NewsDetailBean to a news row with up to three pictures. initView inflates
 * item_three_picture and caches three text views and three image views. refreshView needs those
 * fields; it fills the text and then picks how many pictures to show from the size of the image
 * list.
 */
package com.evdalin.htsw.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.bean.NewsDetailBean;
import com.evdalin.htsw.utils.GlideUtils;
import com.evdalin.htsw.utils.StringUtils;

public class ThreePictureItem extends BaseHolder<NewsDetailBean> {

    private TextView tvNewsTitle;
    private TextView tvNewsSource;
    private TextView tvNewsTime;
    private ImageView ivNewsPicture1;
    private ImageView ivNewsPicture2;
    private ImageView ivNewsPicture3;

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.item_three_picture,null);
        tvNewsTitle = view.findViewById(R.id.tv_news_title);
        tvNewsSource = view.findViewById(R.id.tv_news_source);
        tvNewsTime = view.findViewById(R.id.tv_news_time);
        ivNewsPicture1 = view.findViewById(R.id.iv_item_picture1);
        ivNewsPicture2 = view.findViewById(R.id.iv_item_picture2);
        ivNewsPicture3 = view.findViewById(R.id.iv_item_picture3);
        return view;
    }

    @Override
    public void refreshView(NewsDetailBean data) {
        tvNewsTitle.setText(StringUtils.checkStringEmpty(data.getTitle()));
        tvNewsSource.setText(StringUtils.checkStringEmpty(data.getSource()));
        tvNewsTime.setText(StringUtils.checkStringEmpty(data.getContent_time()));

        // Every branch sets the visibility of all three image views, so a view hidden by an
        // earlier refreshView call is shown again when needed. In the smaller cases the third view
        // is INVISIBLE rather than GONE, so it still holds its layout space.
        if(data.getContent_img_list() != null){
            // Only the first three URLs are loaded; for a list of five, indices 3 and 4 are
            // ignored.
            if(data.getContent_img_list().size() >= 3) {
                ivNewsPicture1.setVisibility(View.VISIBLE);
                ivNewsPicture2.setVisibility(View.VISIBLE);
                ivNewsPicture3.setVisibility(View.VISIBLE);
                GlideUtils.display(data.getContent_img_list().get(0), context, ivNewsPicture1);
                GlideUtils.display(data.getContent_img_list().get(1), context, ivNewsPicture2);
                GlideUtils.display(data.getContent_img_list().get(2), context, ivNewsPicture3);
            }else if(data.getContent_img_list().size() == 2) {
                ivNewsPicture1.setVisibility(View.VISIBLE);
                ivNewsPicture2.setVisibility(View.VISIBLE);
                ivNewsPicture3.setVisibility(View.INVISIBLE);
                GlideUtils.display(data.getContent_img_list().get(0), context, ivNewsPicture1);
                GlideUtils.display(data.getContent_img_list().get(1), context, ivNewsPicture2);
            }else{
                ivNewsPicture1.setVisibility(View.GONE);
                ivNewsPicture2.setVisibility(View.GONE);
                ivNewsPicture3.setVisibility(View.INVISIBLE);

            }
        }else{
            // A null list is handled the same as an empty one.
            ivNewsPicture1.setVisibility(View.GONE);
            ivNewsPicture2.setVisibility(View.GONE);
            ivNewsPicture3.setVisibility(View.INVISIBLE);
        }
    }
}
