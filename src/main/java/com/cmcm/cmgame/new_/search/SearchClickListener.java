/*
 * Forwards taps on the search card item to its holder, which launches the search screen.
 */
package com.cmcm.cmgame.new_.search;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

  final SearchCardHolder searchHolder;

  SearchClickListener(SearchCardHolder searchHolder) {
    this.searchHolder = searchHolder;
  }

  @Override
  public void onClick(View v) {
    searchHolder.startSearchActivity();
  }
}
