/*
 * Registers the banner card with the cube list. It supplies the banner item layout, claims layout
 * entries whose view type is "banner", and wraps each inflated item in a BannerCardHolder.
 */
package com.cmcm.cmgame.new_.banner;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.ui.recycler.delegate.CubeDelegate;
import com.cmcm.cmgame.cube.CubeContext;

public class BannerCardFactory extends CubeDelegate<BannerCardHolder> {

    public BannerCardFactory(CubeContext parent) {
        super(parent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cmgame_sdk_item_view_banner;
    }

    @Override
    public boolean isForViewType(CubeLayoutInfo cardLayout, int adapterPosition) {
        // The literal comes first, so a null view type returns false instead of throwing.
        return "banner".equals(cardLayout.getView());
    }

    @Override
    public BannerCardHolder createViewHolder(View itemView) {
        return new BannerCardHolder(itemView);
    }
}
