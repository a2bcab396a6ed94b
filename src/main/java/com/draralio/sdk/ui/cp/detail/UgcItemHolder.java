/*
 * Binds one video to a grid cell of the creator page. The cover loads with 2dp rounded corners and
 * a placeholder. The caption shows either the like count or the duration, chosen by the type given
 * to setVideoType.
 */
package com.draralio.sdk.ui.cp.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

/** A grid cell of the creator page: a portrait cover (3 per row) with the likes, or the duration for long videos. */
public class UgcItemHolder extends BaseViewHolder<MediaInfo> {
    private ImageView coverView;
    private TextView countView;
    private int videoType;

    public UgcItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_cp_ugc);
    }

    @Override
    protected void initView() {
        coverView = itemView.findViewById(R.id.ugc_cover);
        countView = itemView.findViewById(R.id.ugc_count);
        ViewGroup.LayoutParams params = coverView.getLayoutParams();
        // Each cover is a column of the screen width, and its height keeps a 9:16 portrait shape;
        // e.g. a 1080px screen with 3 spans gives 360 wide and 360*16/9 = 640 tall.
        params.width = FSScreen.getScreenWidth() / CpDetailFragment.spanCount;
        params.height = params.width * 16 / 9;
        coverView.setLayoutParams(params);
    }

    /**
     * Must be set before binding, since the caption is chosen only when a row binds.
     */
    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    @Override
    public void onBindViewHolder(MediaInfo data, List<MediaInfo> list) {
        if (data == null) return;
        ImageLoader.loadRound(coverView, data.getImage(), FSScreen.dip2px(2), R.drawable.yl_ui_bg_video_place_holder);
        // Type 2 shows the rounded like count; any other value, including the default 0, shows the
        // duration.
        countView.setText(videoType == 2 ? YLMathUtil.toRoundString(data.getLike_num())
                : YLMathUtil.secondTimeToString(data.getDuration()));
    }
}
