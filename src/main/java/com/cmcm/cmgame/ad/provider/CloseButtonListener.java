/*
 * Handles clicks on a ContainerInteractionAd's close button by making its container invisible
 * (still taking layout space) and asking the owner for the next ad; nothing happens when the
 * container is null.
 */
package com.cmcm.cmgame.ad.provider;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {

    final ContainerInteractionAd owner;

    CloseButtonListener(ContainerInteractionAd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.container != null) {
            owner.container.setVisibility(View.INVISIBLE);
            owner.showNextAd();
        }
    }
}
