/*
 * Handles a click on one recommended game cell by passing its stored id to the adapter's panel.
 */
package com.cmcm.cmgame.quitdialog.panel;

import android.view.View;

class GameClickListener implements View.OnClickListener {

  final NoAdQuitPanel.RecommendAdapter adapter;
  final String gameId;

  GameClickListener(NoAdQuitPanel.RecommendAdapter adapter, String gameId) {
    this.adapter = adapter;
    this.gameId = gameId;
  }

  @Override
  public void onClick(View v) {
    // If the panel is null, the click does nothing.
    if (adapter.panel != null) {
      adapter.panel.onGameStart(gameId);
    }
  }
}
