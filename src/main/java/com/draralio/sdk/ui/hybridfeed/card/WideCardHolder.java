/*
 * Sizes a hybrid card's cover for landscape video: screen width minus 32dp, with a 16:9 ratio.
 */
package com.draralio.sdk.ui.hybridfeed.card;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.MediaInfo;

public class WideCardHolder extends HybridCardHolder<MediaInfo> {

    public WideCardHolder(Context context, ViewGroup parent) {
        super(context, parent);

    }

    @Override
    protected void initView() {
        super.initView();
        ViewGroup.LayoutParams params = coverContainer.getLayoutParams();
        // For example, on a 1080px screen where 32dp is 96px, the width is 984 and the height is
        // 984 * 9 / 16 = 553 after integer division.
        params.width = FSScreen.getScreenWidth() - FSScreen.dip2px(32);
        params.height = params.width * 9 / 16;
        coverContainer.setLayoutParams(params);

        // The image view copies the container's size so the two stay the same.
        ViewGroup.LayoutParams mediaParams = mediaCover.getLayoutParams();
        mediaParams.width = params.width;
        mediaParams.height = params.height;
        mediaCover.setLayoutParams(mediaParams);
    }
}
