/*
 * Lets the search presenter hand the card's description to its view.
 */
package com.cmcm.cmgame.new_.search;

import com.cmcm.cmgame.cube.CardBaseView;

public interface SearchView extends CardBaseView {

  void bindSearchInfo(SearchCardInfo searchCardInfo);

}
