package com.cmcm.cmgame.utils;

import android.app.Activity;

import com.cmcm.cmgame.adload.AdLoadTask;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.common.log.GameLog;

import java.util.List;

/**
 * Loads the ad of a feed's ad slot (the flow-ad card) through the slot's ad chain; the card is
 * told only of a loaded ad, a failure leaves it collapsed.
 */
public class AdLoader {
    private final Activity activity;

    public interface AdResultCallback {
        void onAdLoaded(AbstractAdResult<?> result);
    }

    public AdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * The callback hears only of a loaded ad. A failure is logged at debug level and the callback
     * is never called.
     */
    public void loadAd(final String adPlacementId, final AdResultCallback callback) {
        new AdLoadTask(adPlacementId, activity, null, new IAdLoadListener() {
            @Override
            public void onAdLoaded(List<AbstractAdResult<?>> results) {
                // An empty or null result list is treated like no ad.
                if (ListUtils.isNotEmpty(results)) {
                    // Only the first result is passed on. The rest are dropped.
                    callback.onAdLoaded(results.get(0));
                }
            }

            @Override
            public void onAdFailed(String from, int code, String message) {
                GameLog.d("AdLoader", adPlacementId + " failed: " + code + " " + message);
            }
        }).load();
    }
}
