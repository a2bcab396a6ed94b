/*
 * Handles dislike feedback for ActivityInteractionAd by logging only: a thank-you note on
 * selection, a cancel note, and a duplicate-feedback note on refusal. onShow does nothing, and no
 * callback reports to the owner.
 */
package com.cmcm.cmgame.ad.provider;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.cmcm.cmgame.common.log.GameLog;

class DislikeCallback2 implements TTAdDislike.DislikeInteractionCallback {

    final ActivityInteractionAd owner;

    DislikeCallback2(ActivityInteractionAd owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int position, String value) {

        GameLog.log("gamesdk_ExpressInterac",  "\t\t\t\t\t\t\t感谢您的反馈!\t\t\t\t\t\t\n我们将为您带来更优质的广告体验");

    }

    @Override
    public void onCancel() {
        GameLog.log("gamesdk_ExpressInterac", "点击取消 ");
    }

    @Override
    public void onRefuse() {
        GameLog.log("gamesdk_ExpressInterac", "您已成功提交反馈，请勿重复提交哦！");
    }

    @Override
    public void onShow() {
    }
}
