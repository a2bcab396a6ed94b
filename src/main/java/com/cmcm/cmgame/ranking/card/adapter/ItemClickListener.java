/*
 * Click handler for rows from the fourth rank on. It reports the click with the game name and the
 * tab and template ids captured at bind time, then launches the game. It has no fast-click or
 * empty-name check, unlike the top-slot handler.
 */
package com.cmcm.cmgame.ranking.card.adapter;

import android.view.View;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.GameLauncher;

class ItemClickListener implements View.OnClickListener {

    final RankingAdapter.RankingItemViewHolder holder;
    final GameInfo gameInfo;
    final String tabId;
    final String templateId;

    ItemClickListener(RankingAdapter.RankingItemViewHolder holder, GameInfo gameInfo, String tabId, String templateId) {
        this.holder = holder;
        this.gameInfo = gameInfo;
        this.tabId = tabId;
        this.templateId = templateId;
    }

    @Override
    public void onClick(View view) {
        ReportEvent reportEvent = new ReportEvent();
        reportEvent.reportClick(gameInfo.getName(), tabId, templateId);
        GameLauncher.launch(gameInfo, null);
    }
}
