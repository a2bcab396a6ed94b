/*
 * Removes every child view of the express banner host's container once the user picks a dislike
 * reason; the cancel, refuse and show events are ignored.
 */
package com.cmcm.cmgame.ad.provider;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.cmcm.cmgame.common.log.GameLog;

class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    final ExpressBannerAd host;

    DislikeCallback(ExpressBannerAd host){
        this.host = host;
    }

    @Override
    public void onSelected(int position, String reason) {
        //用户选择不喜欢原因后，移除广告展示
        GameLog.i("gamesdk_ExpressBanner", "express dislike:" + reason);
        host.container.removeAllViews();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRefuse() {

    }

    @Override
    public void onShow() {

    }
}
