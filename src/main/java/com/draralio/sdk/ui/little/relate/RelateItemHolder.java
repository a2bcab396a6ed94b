/*
 * View holder for one cell of the related-video grid. initView sizes the cover image to half the
 * screen width, less 10 dp, and 1.46 times as tall. bindData fills in the cover, drawn with 5 dp
 * rounded corners, and the title.
 */
package com.draralio.sdk.ui.little.relate;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class RelateItemHolder extends BaseViewHolder {
    private ImageView imageView;
    private TextView titleView;

    public RelateItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_relate);
    }

    @Override
    protected void initView() {
        imageView = itemView.findViewById(R.id.img_relate_item);
        titleView = itemView.findViewById(R.id.item_relate_title);
        int screenWidth = FSScreen.getScreenWidth();
        int width = screenWidth - FSScreen.dip2px(10);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // For example, on a 1080 px screen at density 3, 10 dp is 30 px, so the width is (1080 -
        // 30) / 2 = 525 px and the height is (int)(525 * 1.46) = 766 px.
        params.width = width / 2;
        params.height = (int) (params.width * 1.46);
        imageView.setLayoutParams(params);
    }

    @Override
    public void onBindViewHolder(Object data, List payloads) {
        bindData((MediaInfo)data, payloads);
    }

    public void bindData(MediaInfo data, List<MediaInfo> payloads) {
        if (data == null) return;
        // A null image URL skips the image load, but the title is still set.
        if (data.getImage() != null) {
            ImageLoader.loadRound(imageView, data.getImage(), FSScreen.dip2px(5));
        }
        titleView.setText(data.getTitle());
    }
}
