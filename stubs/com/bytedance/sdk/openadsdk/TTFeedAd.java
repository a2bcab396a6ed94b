// Stand-in for the closed Pangle (TT) ad SDK: a feed ad, answered like a self-rendered ad.
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(AdSlot slot, int index) {
        super(slot, index);
    }
}
