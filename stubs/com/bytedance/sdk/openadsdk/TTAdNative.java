// Stand-in for the closed Pangle (TT) ad SDK: loads answer their listener on the main thread with placeholder ads built
// from the AdSlot (as many as its ad count); an empty code id answers onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub, ads are built locally from the slot rather than fetched, and every callback is
 * posted to the main looper. Callbacks therefore arrive only after the load method returns, even
 * when it is called on the main thread. Reward and full-screen loads post the load callback before
 * the cached callback. Banner and interaction loads reuse the template path, so they also honor
 * the ad count. An ad count of zero or less yields an empty list rather than an error, and a null
 * slot reports the empty-code-id error.
 */
public class TTAdNative {
    public static final int ERROR_EMPTY_CODE_ID = 40006;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CommonListener {
        void onError(int code, String message);
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends CommonListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface NativeAdListener extends CommonListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FeedAdListener extends CommonListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** True for a slot with a code id; otherwise posts the error to the listener. */
    private static boolean accepts(AdSlot slot, CommonListener listener) {
        if (slot != null && !TextUtils.isEmpty(slot.getCodeId())) {
            return true;
        }
        post(() -> listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty"));
        return false;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (accepts(slot, listener)) {
            TTRewardVideoAd ad = new TTRewardVideoAd(slot);
            post(() -> listener.onRewardVideoAdLoad(ad));
            post(listener::onRewardVideoCached);
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (accepts(slot, listener)) {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            post(() -> listener.onFullScreenVideoAdLoad(ad));
            post(listener::onFullScreenVideoCached);
        }
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (accepts(slot, listener)) {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTNativeExpressAd(context, slot, i));
            }
            post(() -> listener.onNativeExpressAdLoad(ads));
        }
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        if (accepts(slot, listener)) {
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTNativeAd(slot, i));
            }
            post(() -> listener.onNativeAdLoad(ads));
        }
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (accepts(slot, listener)) {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTFeedAd(slot, i));
            }
            post(() -> listener.onFeedAdLoad(ads));
        }
    }
}
