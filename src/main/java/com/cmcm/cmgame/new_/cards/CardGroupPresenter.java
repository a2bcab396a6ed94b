package com.cmcm.cmgame.new_.cards;

import android.view.View;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.ui.recycler.delegate.CubeDelegate;
import com.cmcm.cmgame.cube.CubeContext;

public class CardGroupPresenter extends CubeDelegate<CardGroupHolder> {
    /**
     * Creates a delegate bound to the given cube context.
     *
     * @param parent the cube context the cards belong to
     */
    public CardGroupPresenter(@NonNull CubeContext parent) {
        super(parent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cmgame_sdk_item_view_group;
    }

    @Override
    public boolean isForViewType(@NonNull CubeLayoutInfo cubeLayoutInfo, int position) {
        // Only cubes with view type "card_half" are handled here.
        return "card_half".equals(cubeLayoutInfo.getView());
    }

    @Override
    public CardGroupHolder createViewHolder(@NonNull View view) {
        return new CardGroupHolder(view);
    }
}
