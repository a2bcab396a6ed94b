/*
 * Handles a tap on a video card by opening the item's target through DeepLinkRouter. It then
 * reports event 17 with the game id parsed at bind time and the adapter's current tab id and
 * template id.
 */
package com.cmcm.cmgame.new_.videocard;

import android.view.View;

import com.cmcm.cmgame.deeplink.DeepLinkRouter;
import com.cmcm.cmgame.report.ReportEvent;

class VideoClickListener implements View.OnClickListener {
    final VideoCardInfo.VideoItem item;
    final String gameId;
    final VideoCardAdapter adapter;

    VideoClickListener(VideoCardAdapter adapter, VideoCardInfo.VideoItem item, String gameId) {
        this.adapter = adapter;
        this.item = item;
        this.gameId = gameId;
    }

    @Override
    public void onClick(View v) {
        DeepLinkRouter.openUrl(v.getContext(), item.getTarget());
        new ReportEvent()
                .setEventId(17)
                .setGameId(gameId)
                .setTabId(adapter.delegate.getTabId())
                .setTemplateId(adapter.templateId)
                .report();
    }
}
