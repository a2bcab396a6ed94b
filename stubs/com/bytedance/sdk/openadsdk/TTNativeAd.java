// Stand-in for the closed Pangle (TT) ad SDK: a self-rendered ad whose title, description and images name its slot;
// the registered views report clicks, and registering reports onAdShow on the main thread.
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * Images are placeholder URLs built from the code id, and each getAdLogo call makes a new 24 by 12
 * solid bitmap. The interaction type is always browser. Registering replaces the click listeners
 * of the given views.
 */
public class TTNativeAd {
    private final AdSlot slot;
    private final int index;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(AdSlot slot, int index) {
        this.slot = slot;
        this.index = index;
    }

    public String getTitle() {
        return "Ad " + slot.getCodeId() + " #" + (index + 1);
    }

    public String getDescription() {
        return "Placeholder ad of slot " + slot.getCodeId();
    }

    public TTImage getIcon() {
        return new TTImage("https://images.example/tt/" + slot.getCodeId() + "/icon.png");
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage("https://images.example/tt/" + slot.getCodeId() + "/" + (index + 1) + ".png"));
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.rgb(63, 127, 191));
        return logo;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
        }
        for (View v : creativeViews) {
            v.setOnClickListener(clicked -> listener.onAdCreativeClick(clicked, this));
        }
        TTAdNative.post(() -> listener.onAdShow(this));
    }
}
