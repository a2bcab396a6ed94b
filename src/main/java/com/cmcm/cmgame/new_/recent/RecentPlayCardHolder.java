/*
 * Holder for the recent-play card that adds no views or behavior of its own beyond creating its
 * presenter.
 */
package com.cmcm.cmgame.new_.recent;

import android.view.View;

import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.cube.CardBaseView;

class RecentPlayCardHolder extends BaseCubeViewHolder<RecentPlayPresenter>
        implements CardBaseView {

    RecentPlayCardHolder(View itemView) {
        super(itemView);
    }


    @Override
    public RecentPlayPresenter createPresenter() {
        return new RecentPlayPresenter(this);
    }
}
