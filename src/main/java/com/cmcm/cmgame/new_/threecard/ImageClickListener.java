/*
 * Handles clicks on the card's right-hand icon: it opens the stored deep link through the holder,
 * then reports a click event.
 */
package com.cmcm.cmgame.new_.threecard;

import android.net.Uri;
import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final OneThreeCardHolder holder;
    final Uri uri;

    ImageClickListener(OneThreeCardHolder holder, Uri uri) {
        this.holder = holder;
        this.uri = uri;
    }

    @Override
    public void onClick(View v) {
        holder.openUri(uri);
        holder.reportClick();
    }
}
