package com.cmcm.cmgame.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves the given gap in pixels between neighbouring items (none before the first). */
public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public LinearSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the left side gets the gap, so this suits horizontal lists. A view with no adapter
        // position (-1) gets none.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
