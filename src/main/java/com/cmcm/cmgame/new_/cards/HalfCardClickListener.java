/*
 * Handles a tap on a half card by opening the item's target through DeepLinkRouter.
 */
package com.cmcm.cmgame.new_.cards;

import android.view.View;

import com.cmcm.cmgame.deeplink.DeepLinkRouter;
import com.cmcm.cmgame.report.ReportEvent;

class HalfCardClickListener implements View.OnClickListener {
    final HalfCardAdapter adapter;
    final HalfCardDescInfo.HalfCardItem item;

    HalfCardClickListener(HalfCardAdapter adapter, HalfCardDescInfo.HalfCardItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        DeepLinkRouter.openUrl(view.getContext(), item.getTarget());
        // Sends a ReportEvent with id 15. It reads the game id and source id from the adapter when
        // the tap happens, not when the listener was created, so values the adapter set later are
        // the ones reported.
        new ReportEvent().setEventId(15)
                .setTarget(item.getTarget())
                .setGameId(adapter.cubeContext.getGameId())
                .setSourceId(adapter.sourceId)
                .report();
    }


}
