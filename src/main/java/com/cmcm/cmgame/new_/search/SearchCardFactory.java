/*
 * Registers the search card with the cube list. It supplies the search item layout, claims layout
 * entries whose view type is "card_search", and wraps each inflated item in a SearchCardHolder.
 */
package com.cmcm.cmgame.new_.search;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.ui.recycler.delegate.CubeDelegate;
import com.cmcm.cmgame.cube.CubeContext;

public class SearchCardFactory extends CubeDelegate<SearchCardHolder> {

  public SearchCardFactory(CubeContext parent) {
    super(parent);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.cmgame_sdk_item_view_search;
  }

  @Override
  public boolean isForViewType(CubeLayoutInfo cardLayout, int adapterPosition) {
    // A null view type yields false instead of throwing.
    return "card_search".equals(cardLayout.getView());
  }

  @Override
  public SearchCardHolder createViewHolder(View itemView) {
    return new SearchCardHolder(itemView);
  }
}
