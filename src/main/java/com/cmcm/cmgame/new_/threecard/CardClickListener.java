/*
 * Handles clicks on the card's right-hand text: it opens the stored deep link through the holder,
 * then reports a click event.
 */
package com.cmcm.cmgame.new_.threecard;

import android.net.Uri;
import android.view.View;

class CardClickListener implements View.OnClickListener {
    final OneThreeCardHolder holder;
    final Uri uri;

    CardClickListener(OneThreeCardHolder holder, Uri uri) {
        this.holder = holder;
        this.uri = uri;
    }

    @Override
    public void onClick(View v) {
        holder.openUri(uri);
        holder.reportClick();
    }
}
