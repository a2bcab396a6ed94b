/*
 * Registers the recent-play card with the cube list. It supplies its item layout, claims layout
 * entries whose view type is "card_recent_play", and wraps each inflated item in a
 * RecentPlayCardHolder.
 */
package com.cmcm.cmgame.new_.recent;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.ui.recycler.delegate.CubeDelegate;
import com.cmcm.cmgame.cube.CubeContext;

public class RecentPlayCardFactory extends CubeDelegate<RecentPlayCardHolder> {

  public RecentPlayCardFactory(CubeContext cubeContext) {
    super(cubeContext);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.cmgame_sdk_item_view_recent_play;
  }

  @Override
  public boolean isForViewType(CubeLayoutInfo cardLayout, int adapterPosition) {
    // Matching is exact and case-sensitive, and a null view type yields false.
    return "card_recent_play".equals(cardLayout.getView());
  }

  @Override
  public RecentPlayCardHolder createViewHolder(View itemView) {
    return new RecentPlayCardHolder(itemView);
  }

}
