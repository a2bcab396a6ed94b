package com.cmcm.cmgame.new_.videocard;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Rounds the corners of a video card's view by the given radius (the view is clipped to it). */
class RoundOutlineProvider extends ViewOutlineProvider {
    final VideoCardAdapter.VideoViewHolder holder;
    private final int radius;

    RoundOutlineProvider(VideoCardAdapter.VideoViewHolder holder, int radius) {
        this.holder = holder;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
