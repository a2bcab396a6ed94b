/*
 * Shows one media item as a feed card with a cover image, the author's name and avatar, and a
 * title. initView finds the child views in the inflated layout, and subclasses call it first and
 * then resize the cover. onBindViewHolder fills those views only when the bound item is a
 * MediaInfo. Clicks on the avatar are registered through proxyClick.
 */
package com.draralio.sdk.ui.hybridfeed.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class HybridCardHolder<D> extends BaseViewHolder<D> {
    public ImageView playIcon;
    ImageView mediaCover, cpHead;
    TextView cpName, title;
    public FrameLayout coverContainer;

    public HybridCardHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_hybrid);
    }

    @Override
    protected void initView() {
        // These lookups must run before any subclass reads coverContainer or mediaCover to size
        // them.
        playIcon = (ImageView) itemView.findViewById(R.id.play_icon);
        mediaCover = (ImageView) itemView.findViewById(R.id.iv_media_cover);
        cpHead = (ImageView) itemView.findViewById(R.id.iv_cp_head);
        coverContainer = (FrameLayout) itemView.findViewById(R.id.cover_container);
        cpName = (TextView) itemView.findViewById(R.id.tv_cp_name);
        title = (TextView) itemView.findViewById(R.id.tv_title);

        proxyClick(cpHead);
    }

    @Override
    public void onBindViewHolder(D d, List<D> list) {
        // Items that are not MediaInfo are skipped, so the views keep whatever they showed before.
        if (d instanceof MediaInfo) {
            MediaInfo info = (MediaInfo) d;

            String cover = info.getFImg();
            // If the first image URL is null or empty, getImage is used instead.
            if (TextUtils.isEmpty(cover)) {
                cover = info.getImage();
            }

            // The 3dp corner radius is converted to pixels for the current screen density.
            ImageLoader.loadRound(mediaCover, cover, FSScreen.dip2px(3));
            // Without a provider the author name and avatar are cleared, so a recycled holder
            // does not keep the previous item's values.
            if (info.getProvider() != null) {
                cpName.setText(info.getProvider().getName());
                ImageLoader.loadCpRound(cpHead, info.getProvider().getAvatar());
            } else {
                cpName.setText("");
                cpHead.setImageDrawable(null);
            }
            title.setText(info.getTitle());
        }
    }
}
