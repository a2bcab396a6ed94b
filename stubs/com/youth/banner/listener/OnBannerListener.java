// Replacement for the open-source youth Banner library (not served here).
package com.youth.banner.listener;

/** Told which image of the banner was tapped (its index in the list given to setImages). */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
