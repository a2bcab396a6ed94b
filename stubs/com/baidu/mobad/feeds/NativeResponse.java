/*
 * Stand-in for the closed Baidu Mobile Ads SDK (not served here): one loaded ad.
 */
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {
    void registerViewForInteraction(View view, AdInteractionListener listener);

    void handleClick(View view);

    String getTitle();

    String getIconUrl();

    String getDesc();

    interface AdInteractionListener {
        void onADExposed();

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
