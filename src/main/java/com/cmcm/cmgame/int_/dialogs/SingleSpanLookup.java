/*
 * Span lookup for GameQuitDialog's grid that gives every item exactly one span, so each row holds
 * as many items as the grid's span count.
 */
package com.cmcm.cmgame.int_.dialogs;

import androidx.recyclerview.widget.GridLayoutManager;

class SingleSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final GameQuitDialog dialog;

    SingleSpanLookup(GameQuitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
