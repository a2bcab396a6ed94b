/*
 * Holds at most one banner view and one template ad view per instance and destroys the previous
 * one before replacing it. The banner view is added to the container before it loads and removed
 * again on failure or close. The template ad is added only after it has loaded and is removed when
 * rendering fails or the user closes it. The other callbacks only log.
 */
package com.evdalin.htsw.utils;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * GDT (优量汇) banner and template ads shown in a container; a closed ad leaves the container.
 */
public class YouLiangHuiAdUtils {
    private static final String TAG = "YouLiangHuiAdUtils";
    /**
     * Kept so the next loadBannerAd call can destroy it.
     */
    private UnifiedBannerView bannerView;
    /**
     * Kept so the next loaded template ad can destroy the current one.
     */
    private NativeExpressADView expressView;

    public void loadBannerAd(Activity activity, String posId, ViewGroup container) {
        // Destroys the banner from the previous call before a new one is created.
        if (bannerView != null) {
            bannerView.destroy();
        }
        bannerView = new UnifiedBannerView(activity, posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.w(TAG, "banner " + posId + " error " + error.getErrorCode() + ": " + error.getErrorMsg());
                container.removeAllViews();
            }

            @Override
            public void onADReceive() {
                Log.d(TAG, "banner received");
            }

            @Override
            public void onADExposure() {
                Log.d(TAG, "banner shown");
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "banner clicked");
            }

            @Override
            public void onADClosed() {
                container.removeAllViews();
            }
        });
        // The new banner replaces whatever the container held and starts loading once it is
        // attached.
        container.removeAllViews();
        container.addView(bannerView);
        bannerView.loadAD();
    }

    /** Loads one template ad of width x height dp (0 for full width / automatic height). */
    public void loadNativeExpressAD2(Activity activity, String posId, ViewGroup container, int width, int height) {
        // Non-positive sizes fall back to the SDK defaults: width 0 and height 250 gives
        // FULL_WIDTH x 250.
        ADSize size = new ADSize(width > 0 ? width : ADSize.FULL_WIDTH, height > 0 ? height : ADSize.AUTO_HEIGHT);
        new NativeExpressAD(activity, size, posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.w(TAG, "template ad " + posId + " error " + error.getErrorCode() + ": " + error.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                // An empty result leaves the container and any earlier view untouched.
                if (views == null || views.isEmpty()) {
                    return;
                }
                // The earlier template view is destroyed only once a new one has arrived.
                if (expressView != null) {
                    expressView.destroy();
                }
                expressView = views.get(0);
                container.removeAllViews();
                container.addView(expressView);
                // The render outcome comes to onRenderSuccess or onRenderFail below.
                expressView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                Log.w(TAG, "template ad " + posId + " render failed");
                container.removeView(view);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                Log.d(TAG, "template ad rendered");
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                Log.d(TAG, "template ad clicked");
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                // A closed ad leaves the container and its view is destroyed.
                container.removeView(view);
                view.destroy();
            }
        }).loadAD(1);
    }
}
