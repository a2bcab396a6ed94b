/*
 * Click handler for the card's right-side text: opens the stored Uri through the holder, then
 * sends the card report event.
 */
package com.cmcm.cmgame.cube.cardgame;

import android.net.Uri;
import android.view.View;

class RightTextClickListener implements View.OnClickListener {
    final GameCardViewHolder holder;
    final Uri uri;

    RightTextClickListener(GameCardViewHolder holder, Uri uri) {
        this.holder = holder;
        this.uri = uri;
    }

    @Override
    public void onClick(View view) {
        holder.openUri(uri);
        holder.reportCardShown();
    }
}
