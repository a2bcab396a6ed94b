/*
 * View holder for one video cell in the provider list's style 1 layout. It fills cover, title,
 * author name and duration from a MediaInfo; onBindViewHolder casts the adapter item and passes it
 * to bind.
 */
package com.draralio.sdk.ui.cp.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

/**
 * 达人主页视频条目的ViewHolder，展示封面、标题、作者和时长
 */
public class VideoItemHolder extends BaseViewHolder {

    public ImageView coverView;
    public TextView titleView;
    public TextView authorView;
    private TextView durationView;

    public VideoItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_cp_pgc);
    }

    @Override
    public void initView() {
        coverView = itemView.findViewById(R.id.still);
        titleView = itemView.findViewById(R.id.tv_ad_title);
        authorView = itemView.findViewById(R.id.tv_ad_desc);
        durationView = itemView.findViewById(R.id.tv_duration);
        titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), YLUIConfig.getInstance().getCpAuthorColor()));
        authorView.setTextColor(ContextCompat.getColor(authorView.getContext(), YLUIConfig.getInstance().getCpDescColor()));
    }

    public void bind(MediaInfo mediaInfo, List<MediaInfo> adList) {
        // A null item leaves the views unchanged, which on a recycled holder means the previous
        // video's content.
        if (mediaInfo != null) {
            titleView.setText(mediaInfo.getTitle());
            Provider provider = mediaInfo.getProvider();
            // The author is empty when the video has no provider or the provider has no name.
            String desc = provider == null ? "" : mediaInfo.getProvider().getName();
            authorView.setText(desc == null ? "" : desc);
            // Cover corners are rounded by 5dp, with a placeholder drawable.
            ImageLoader.loadRound(coverView, mediaInfo.getImage(), FSScreen.dip2px(5), R.drawable.yl_ui_bg_video_place_holder);
            // The duration is cast to an int before formatting, so any fraction of a second is
            // dropped.
            durationView.setText(YLMathUtil.secondTimeToString((int)mediaInfo.getDuration()));
        }
    }

    @Override
    public void onBindViewHolder(Object data, List list) {
        MediaInfo mediaInfo = (MediaInfo)data;
        bind(mediaInfo,list);
    }
}
