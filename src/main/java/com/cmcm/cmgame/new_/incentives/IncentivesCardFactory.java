/*
 * Registers the reward card with the cube list. It supplies the incentives item layout, claims
 * layout entries whose view type is "card_reward", and wraps each inflated item in an
 * IncentivesCardHolder.
 */
package com.cmcm.cmgame.new_.incentives;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.ui.recycler.delegate.CubeDelegate;
import com.cmcm.cmgame.cube.CubeContext;

public class IncentivesCardFactory extends CubeDelegate<IncentivesCardHolder> {

    public IncentivesCardFactory(CubeContext parent) {
        super(parent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cmgame_sdk_item_view_incentives;
    }

    @Override
    public boolean isForViewType(CubeLayoutInfo cardLayout, int adapterPosition) {
        // A null view type yields false rather than an exception.
        return "card_reward".equals(cardLayout.getView());
    }

    @Override
    public IncentivesCardHolder createViewHolder(View itemView) {
        return new IncentivesCardHolder(itemView);
    }
}
