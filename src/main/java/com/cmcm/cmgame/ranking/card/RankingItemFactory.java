/*
 * Delegate that claims cube layout items whose view type is "ranking", inflates the rank card
 * layout and wraps it in a RankingViewHolder.
 */
package com.cmcm.cmgame.ranking.card;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ui.recycler.delegate.CubeDelegate;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.cube.CubeContext;

public class RankingItemFactory extends CubeDelegate<RankingViewHolder> {

    public RankingItemFactory(CubeContext cubeContext) {
        super(cubeContext);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cmgame_sdk_item_view_rank;
    }

    @Override
    public boolean isForViewType(CubeLayoutInfo item, int position) {
        // The constant is on the left, so a null view type gives false instead of throwing.
        return "ranking".equals(item.getView());
    }

    @Override
    public RankingViewHolder createViewHolder(View root) {
        return new RankingViewHolder(root);
    }
}
