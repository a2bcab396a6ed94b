/*
 * A presenter for the half-card group whose bind is empty. CardGroupHolder.bindCube fills the grid
 * itself, and this class only supplies the presenter type.
 */
package com.cmcm.cmgame.new_.cards;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.ui.presenter.CubePresenter;
import com.cmcm.cmgame.cube.CardBaseView;

class CardGroupViewHolder extends CubePresenter<CardBaseView> {

    public CardGroupViewHolder(@NonNull CardBaseView model) {
        super(model);
    }

    @Override
    public void bind(@NonNull CubeLayoutInfo model, int position) {
    }


}
