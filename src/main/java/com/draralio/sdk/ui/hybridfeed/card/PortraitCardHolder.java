/*
 * Sizes a hybrid card's cover for portrait video: half the screen wide, with a 9:16
 * width-to-height ratio.
 */
package com.draralio.sdk.ui.hybridfeed.card;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.MediaInfo;

public class PortraitCardHolder extends HybridCardHolder<MediaInfo> {

    public PortraitCardHolder(Context context, ViewGroup parent) {
        super(context, parent);

    }

    @Override
    protected void initView() {
        super.initView();
        ViewGroup.LayoutParams params = coverContainer.getLayoutParams();
        // For example, a 1080px screen gives a width of 540 and a height of 540 * 16 / 9 = 960.
        params.width = FSScreen.getScreenWidth() / 2;
        params.height = params.width * 16 / 9;
        coverContainer.setLayoutParams(params);

        // The cover image is given the container's exact size so it fills the frame.
        ViewGroup.LayoutParams mediaParams = mediaCover.getLayoutParams();
        mediaParams.width = params.width;
        mediaParams.height = params.height;
        mediaCover.setLayoutParams(mediaParams);
    }
}
