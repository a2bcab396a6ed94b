package com.evdalin.htsw.config;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Hands out the TT (穿山甲) ad manager.
 */
public class TTAdManagerHolder {
    public static TTAdManager get() {
        // TTAdSdk must already be initialised when this is called.
        return TTAdSdk.getAdManager();
    }
}
