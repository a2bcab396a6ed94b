/*
 * Handles a filter word chosen in the dislike dialog for ActivityInteractionAd by only logging the
 * word's name; the controller is kept but not used here.
 */
package com.cmcm.cmgame.ad.provider;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.dislike.DislikeDialog2;

class FilterWordClickListener implements DislikeDialog2.FilterWordListener {

    final ActivityInteractionAd controller;

    FilterWordClickListener(ActivityInteractionAd controller) {
        this.controller = controller;
    }

    @Override
    public void onFilterWordSelected(FilterWord filterWord) {
        GameLog.d("gamesdk_ExpressInterac", "点击 " + filterWord.getName());
    }
}
