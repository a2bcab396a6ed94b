/*
 * Reports a game row the first time it is seen on screen. On each registry change it skips holders
 * with no game or games already reported, and when the row is on screen it sends an action 6 event
 * with the game name, the cube context's game id and the source page, then clears the game's flag.
 */
package com.cmcm.cmgame.cube.cardgame;

import com.cmcm.cmgame.callback.CallbackRegistry;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.ViewUtils;

class ItemExposureListener implements CallbackRegistry.Listener {

    final GameListAdapter.GameViewHolder holder;

    ItemExposureListener(GameListAdapter.GameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged() {
        if (holder.gameInfo == null) {
            return;
        }
        if (!holder.gameInfo.isNeedReportVisible()) {
            return;
        }
        if (ViewUtils.isVisibleOnScreen(holder.itemView)) {
            new ReportEvent()
                    .setAction(6)
                    .setGameName(holder.gameInfo.getName())
                    .setPageName(holder.callback.getGameId())
                    .setFromPage(holder.fromPage)
                    .report();

            // The flag lives on the GameInfo, so the report stays one-shot even when the same game
            // is bound into another holder.
            holder.gameInfo.setNeedReportVisible(false);
        }

    }

}
