/*
 * Stand-in for the closed Baidu Mobile Ads SDK (not served here): a plain labelled placeholder ad; shown (attached) it reports exposure, tapped a click.
 */
package com.baidu.mobad.feeds;

import android.view.View;

/**
 * Each time the registered view is attached to a window, onADExposed fires again. The click
 * listener set here replaces any the view had, and getIconUrl always returns an empty string.
 */
public class XAdNativeResponse implements NativeResponse {
    private final String title;
    private final String desc;
    private AdInteractionListener listener;

    XAdNativeResponse(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    @Override
    public void registerViewForInteraction(View view, AdInteractionListener l) {
        listener = l;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(this::handleClick);
    }

    @Override
    public void handleClick(View view) {
        if (listener != null) listener.onAdClick();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getDesc() {
        return desc;
    }
}
