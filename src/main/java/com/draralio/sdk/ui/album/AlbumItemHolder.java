/*
 * Binds one media item in an album list: a rounded cover, the title prefixed by the album's order
 * text, the duration, the like count, and a highlight when its video id matches the current media
 * of the album given to setSelectedAlbum. initView finds the views, and onBindViewHolder casts the
 * item before passing it to bindData.
 */
package com.draralio.sdk.ui.album;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class AlbumItemHolder extends BaseViewHolder {
    private ImageView albumImage;
    private TextView titleView, timeView, likeNumView;
    private RelativeLayout itemRoot;
    /**
     * When null, no row is highlighted.
     */
    private AlbumCover selectedAlbum;

    public void setSelectedAlbum(AlbumCover selectedAlbum) {
        this.selectedAlbum = selectedAlbum;
    }

    public AlbumItemHolder(Context context, ViewGroup parent, int viewType) {
        super(context, parent, R.layout.yl_item_album);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }

    public void applyStyle(@Style int style) {
        // Does nothing until initView has found the image view.
        if (albumImage == null) return;
        // style 1 uses a smaller cover image
        if (style == 1) {
            ViewGroup.LayoutParams params = albumImage.getLayoutParams();
            // Sizes are converted from dp, so the 120 by 68 dp cover keeps its shape at any
            // density.
            params.width = FSScreen.dip2px(120);
            params.height = FSScreen.dip2px(68);
        }
    }

    @Override
    protected void initView() {
        itemRoot = (RelativeLayout) itemView.findViewById(R.id.item_root);
        albumImage = (ImageView) itemView.findViewById(R.id.img_album_item);
        titleView = (TextView) itemView.findViewById(R.id.item_album_title);
        timeView = (TextView) itemView.findViewById(R.id.item_album_time);
        likeNumView = (TextView) itemView.findViewById(R.id.item_album_likenum);
    }

    @Override
    public void onBindViewHolder(Object data, List payload) {
        // Data must be a MediaInfo or null; bindData ignores null.
        MediaInfo mediaInfo = (MediaInfo) data;
        bindData(mediaInfo, payload);
    }

    public void bindData(MediaInfo mediaInfo, List<MediaInfo> datas) {
        if (mediaInfo == null) return;
        ImageLoader.loadRound(albumImage, mediaInfo.getImage(), FSScreen.dip2px(3));
        // Missing album info gives an empty prefix, so only the title is shown.
        String order = mediaInfo.getAlbumInfo() == null ? "" : mediaInfo.getAlbumInfo().getOrder_desc();
        titleView.setText(order + mediaInfo.getTitle());
        timeView.setText(YLMathUtil.secondTimeToString((int) mediaInfo.getDuration()));
        likeNumView.setText(YLMathUtil.toRoundString(mediaInfo.getLike_num()));

        if (isSelected(mediaInfo)) {
            // #33ffffff is white at alpha 0x33 (about 20%). The else branch must reset to
            // transparent because reused holders would otherwise keep an earlier highlight.
            itemRoot.setBackgroundColor(Color.parseColor("#33ffffff"));
        } else {
            itemRoot.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    private boolean isSelected(MediaInfo mediaInfo) {
        // TextUtils.equals does not throw on null and treats two null ids as equal.
        return selectedAlbum != null && selectedAlbum.currentMedia != null
                && TextUtils.equals(selectedAlbum.currentMedia.getVideo_id(), mediaInfo.getVideo_id());
    }
}
