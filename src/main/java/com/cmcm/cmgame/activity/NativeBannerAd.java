/*
 * Keeps at most one loaded native banner ad from the imported ad SDK and draws it on demand into a
 * container the caller gives. setContainer must come before loadAd, which stores the ids and asks
 * for a single ad; the load callback only caches the first ad. show binds that cached ad once,
 * clears it, and starts a new load when nothing is cached. Each show, click and load error is
 * reported with the game name and ad id, and release drops the SDK handle, the ad and the
 * container.
 */
package com.cmcm.cmgame.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.AdErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.ui.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * The game page's self-rendered TT banner (used when no template banner is configured): loads one native banner ad
 * into the banner container (logo, image, title) and shows or hides the container.
 */
public class NativeBannerAd {
    private static final String TAG = "gamesdk_NativeBanner";
    private ViewGroup container;
    private TTAdNative adNative;
    private TTNativeAd ad;
    private String adId;
    private String gameName;
    private String gameId;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * The ids are stored before the checks, so a later show can retry the load with them even when
     * this call returns early on an empty id or a missing container.
     */
    public void loadAd(String adId, String gameName, String gameId) {
        this.adId = adId;
        this.gameName = gameName;
        this.gameId = gameId;
        if (TextUtils.isEmpty(adId) || container == null) {
            return;
        }
        // The native ad client is created once from the container's context and reused for later
        // loads.
        if (adNative == null) {
            adNative = TTAdSdk.getAdManager().createAdNative(container.getContext());
        }
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 150)
                .setNativeAdType(1)
                .setAdCount(1)
                .build();
        adNative.loadNativeAd(slot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                GameLog.w(TAG, "loadAd onError code: " + code + " message: " + message);
                report((byte) 21);
                AdErrorReporter.report("onError-游戏内banner", code, message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // Only the first ad of the list is kept; an empty or null list leaves any ad
                // cached earlier in place.
                if (ads != null && !ads.isEmpty()) {
                    ad = ads.get(0);
                }
            }
        });
    }

    /** Shows the loaded ad in the container; false (and a new load) when none is loaded. */
    public boolean show() {
        if (ad == null || container == null) {
            loadAd(adId, gameName, gameId);
            return false;
        }
        bind(ad);
        // Clearing the cached ad means each loaded ad is shown at most once, so the next show
        // finds none and starts a new load.
        ad = null;
        container.setVisibility(View.VISIBLE);
        return true;
    }

    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void release() {
        adNative = null;
        ad = null;
        container = null;
    }

    private void bind(TTNativeAd nativeAd) {
        LinearLayout row = new LinearLayout(container.getContext());
        ImageView image = new ImageView(container.getContext());
        image.setImageBitmap(nativeAd.getAdLogo());
        if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
            ImageLoader2.load(container.getContext(), nativeAd.getImageList().get(0).getImageUrl(), image);
        }
        TextView title = new TextView(container.getContext());
        title.setText(nativeAd.getTitle());
        row.addView(image);
        row.addView(title);
        // Old rows are removed so the container holds only the newly bound ad.
        container.removeAllViews();
        container.addView(row);
        List<View> views = new ArrayList<>();
        views.add(row);
        // The row is registered as both the click view and the creative-click view. Showing it
        // reports action 1, and either kind of click reports action 2.
        nativeAd.registerViewForInteraction(container, views, views, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                report((byte) 2);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                report((byte) 2);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                report((byte) 1);
            }
        });
    }

    private void report(byte action) {
        new gamemoneysdk_sdk_ad_action().doReportEx(gameName, adId, "", action, "游戏内banner", gameName, "banner", "穿山甲");
    }
}
