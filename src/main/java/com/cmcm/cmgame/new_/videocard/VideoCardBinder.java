/*
 * Registers the video card with the cube list. It claims layout entries whose view name is
 * "card_video", inflates the group card layout and wraps it in a VideoCardViewHolder.
 */
package com.cmcm.cmgame.new_.videocard;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ui.recycler.delegate.CubeDelegate;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class VideoCardBinder extends CubeDelegate<VideoCardViewHolder> {

    public VideoCardBinder(CubeContext cubeContext) {
        super(cubeContext);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cmgame_sdk_item_view_group_card;
    }

    @Override
    public boolean isForViewType(CubeLayoutInfo data, int position) {
        // The constant comes first, so a null view name gives false instead of throwing.
        return "card_video".equals(data.getView());
    }

    @Override
    public VideoCardViewHolder createViewHolder(View itemView) {
        return new VideoCardViewHolder(itemView);
    }
}
