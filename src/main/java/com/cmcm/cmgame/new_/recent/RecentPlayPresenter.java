/*
 * Presenter for the recent-play card, bound like the other cards.
 */
package com.cmcm.cmgame.new_.recent;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.ui.presenter.CubePresenter;
import com.cmcm.cmgame.cube.CardBaseView;

class RecentPlayPresenter extends CubePresenter<CardBaseView> {

  RecentPlayPresenter(CardBaseView cardBaseView) {
    super(cardBaseView);
  }

  /**
   * Binding loads no data and updates no view, so the card keeps its inflated state.
   */
  @Override
  public void bind(CubeLayoutInfo cubeLayout, int adapterPosition) {
  }

}
