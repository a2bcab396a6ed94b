/*
 * Loads a GDT reward video for a placement id and shows it from the load callback. Only the reward
 * reaches the app, through the listener; the other events are just logged. Each load call replaces
 * the ad object held in the field.
 */
package com.evdalin.htsw.helper.gdtbannerad;

import android.app.Activity;
import android.util.Log;

import com.evdalin.htsw.listener.OnRewardVideoCompetedListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * GDT (优量汇) reward video: shown as soon as it is loaded; its reward reaches the listener.
 */
public class GDTRewardVideoAdHelper {
    private static final String TAG = "GDTRewardVideoAdHelper";
    /**
     * Kept in a field because the load callback must call showAD on this same object. It is
     * assigned before loadAD runs, so the callback always finds it set.
     */
    private RewardVideoAD rewardVideoAD;
    private OnRewardVideoCompetedListener listener;

    /**
     * The listener is read only when the reward fires, so it may be set before or after loading; a
     * null listener means the reward goes nowhere.
     */
    public void setOnRewardVideoCompetedListener(OnRewardVideoCompetedListener listener) {
        this.listener = listener;
    }

    public void loadRewardVideoAd(Activity activity, String posId) {
        rewardVideoAD = new RewardVideoAD(activity, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // An ad that finishes loading after the activity started finishing is never shown.
                if (!activity.isFinishing()) {
                    rewardVideoAD.showAD();
                }
            }

            @Override
            public void onADShow() {
                Log.d(TAG, "reward video shown");
            }

            @Override
            public void onReward(Map<String, Object> extra) {
                if (listener != null) {
                    listener.OnVideoFinishedListener();
                }
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "reward video complete");
            }

            @Override
            public void onADClose() {
                Log.d(TAG, "reward video closed");
            }

            @Override
            public void onError(AdError error) {
                // Failures are only logged with the placement id and error code; the listener is
                // not told.
                Log.w(TAG, "reward video " + posId + " error " + error.getErrorCode() + ": " + error.getErrorMsg());
            }
        });
        rewardVideoAD.loadAD();
    }
}
