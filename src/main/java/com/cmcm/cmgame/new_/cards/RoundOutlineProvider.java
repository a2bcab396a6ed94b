package com.cmcm.cmgame.new_.cards;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.RecyclerView;

/** Rounds the corners of a card's view (half and video cards) by the given radius (the view is clipped to it). */
public class RoundOutlineProvider extends ViewOutlineProvider {
    final RecyclerView.ViewHolder holder;
    private final int radius;

    public RoundOutlineProvider(RecyclerView.ViewHolder holder, int radius) {
        this.holder = holder;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Covers the whole view with the radius in pixels; clipping also needs
        // setClipToOutline(true) on the view.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
