/*
 * Claims cube entries whose view string is "card_game_list", inflates the card-group layout for
 * them and wraps each inflated view in a GameCardViewHolder.
 */
package com.cmcm.cmgame.cube.cardgame;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.ui.recycler.delegate.CubeDelegate;
import com.cmcm.cmgame.cube.CubeContext;

public class GameCardItemFactory extends CubeDelegate<GameCardViewHolder> {

    public GameCardItemFactory(CubeContext context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cmgame_sdk_item_view_group_card;
    }

    @Override
    public boolean isForViewType(CubeLayoutInfo model, int position) {
        // Calling equals on the literal means a null view string just yields false instead of
        // throwing.
        return "card_game_list".equals(model.getView());
    }

    @Override
    public GameCardViewHolder createViewHolder(View view) {
        return new GameCardViewHolder(view);
    }

}
