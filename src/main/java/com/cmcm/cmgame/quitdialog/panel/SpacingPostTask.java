/*
 * Adds a linear spacing decoration to the panel's game list once the posted task runs, with the
 * spacing read from a dimension resource.
 */
package com.cmcm.cmgame.quitdialog.panel;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.utils.LinearSpacingDecoration;

class SpacingPostTask implements Runnable {

  final NoAdQuitPanel panel;

  SpacingPostTask(NoAdQuitPanel panel) {
    this.panel = panel;
  }

  @Override
  public void run() {
    final int gridSpace = panel.getResources().getDimensionPixelOffset(
        R.dimen.cmgame_sdk_dialog_game_quit_none_ad_rec_game_width);
    // Uses package access to the panel's gameList, which must already be set when this runs.
    panel.gameList.addItemDecoration(new LinearSpacingDecoration(gridSpace));
  }
}
