/*
 * Delegate that claims cube layouts whose view is "card_three_one". It inflates the group-card
 * layout for them and wraps each view in a OneThreeCardHolder.
 */
package com.cmcm.cmgame.new_.threecard;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.ui.recycler.delegate.CubeDelegate;

public class OneThreeCardFactory extends CubeDelegate<OneThreeCardHolder> {
    public OneThreeCardFactory(CubeContext cubeContext) {
        super(cubeContext);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cmgame_sdk_item_view_group_card;
    }

    @Override
    public boolean isForViewType(CubeLayoutInfo info, int type) {
        // Only the layout's view string decides; the type argument is not used.
        return "card_three_one".equals(info.getView());
    }

    @Override
    public OneThreeCardHolder createViewHolder(View view) {
        return new OneThreeCardHolder(view);
    }
}
