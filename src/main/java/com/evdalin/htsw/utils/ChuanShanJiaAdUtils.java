/*
 * Builds ad slots for the TT SDK, requests ads through the shared TTAdManagerHolder manager, and
 * wires the SDK callbacks either to the container or to the reward listener. The banner path
 * loads, renders, and only then swaps the rendered view into the container. The reward path loads,
 * shows the video at once, and forwards a verified reward to the static listener, which onAdClose
 * clears again.
 */
package com.evdalin.htsw.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.evdalin.htsw.config.TTAdManagerHolder;
import com.evdalin.htsw.listener.OnRewardVideoCompetedListener;

import java.util.List;

/**
 * TT (穿山甲) banner and reward video ads. Callers start a reward video with the static
 * loadRewardVideoAd and then set the listener on an instance; the listener is held statically, so
 * the verified reward of the video reaches the listener set last, until the video closes.
 */
public class ChuanShanJiaAdUtils {
    private static final String TAG = "ChuanShanJiaAdUtils";
    /**
     * Shared by every instance and by the static loader; it is set back to null when a video
     * closes, so it has to be set again for each video.
     */
    private static OnRewardVideoCompetedListener rewardListener;

    /**
     * Writes the static field, so a call on any instance replaces the listener for every video
     * that is still pending.
     */
    public void setOnRewardVideoCompetedListener(OnRewardVideoCompetedListener listener) {
        rewardListener = listener;
    }

    /** Loads a banner sized to the screen width and shows it in the container. */
    public static void loadBannerAd(Activity activity, String codeId, FrameLayout container) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Screen width in dp: 1080 px at density 3 gives 360 dp, so the banner asks for 360 x 54
        // dp, its height being 15% of the width.
        float widthDp = dm.widthPixels / dm.density;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, widthDp * 0.15f)
                .setImageAcceptedSize(600, 90)
                .build();
        // Results arrive through this listener; the container is only changed inside the callbacks
        // below.
        TTAdManagerHolder.get().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.w(TAG, "banner " + codeId + " error " + code + ": " + message);
                // Clears any earlier banner, so a failed load leaves the container empty.
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // With no ad loaded the container keeps whatever it already shows.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Only the first ad is used, matching setAdCount(1).
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "banner clicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "banner shown");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.w(TAG, "banner render failed " + code + ": " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The view joins the container only after rendering succeeds, replacing
                        // any earlier banner.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        // Choosing a dislike reason removes the banner from the container.
                        container.removeAllViews();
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
                });
                // Rendering is asynchronous; its outcome comes to onRenderSuccess or onRenderFail
                // above.
                ad.render();
            }
        });
    }

    /** Loads a reward video and shows it as soon as it is loaded. */
    public static void loadRewardVideoAd(Activity activity, String codeId) {
        // The reward name and amount are sent with the request; onRewardVerify below does not use
        // the amount or name it gets back.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setRewardName("金币")
                .setRewardAmount(1)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdManagerHolder.get().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.w(TAG, "reward video " + codeId + " error " + code + ": " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Clearing here keeps a later video from reporting to a listener that was
                        // set for this one.
                        rewardListener = null;
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        Log.w(TAG, "reward video " + codeId + " failed to play");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Only a verified reward with a listener still set triggers the callback;
                        // otherwise the reward is dropped.
                        if (rewardVerify && rewardListener != null) {
                            rewardListener.OnVideoFinishedListener();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // The video is not shown when the activity is already finishing by the time
                // loading ends.
                if (!activity.isFinishing()) {
                    ad.showRewardVideoAd(activity);
                }
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }
}
