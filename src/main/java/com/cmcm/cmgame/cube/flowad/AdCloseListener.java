/*
 * When the bound ad says it was closed, collapses the owning flow-ad holder's content area through
 * hideAd.
 */
package com.cmcm.cmgame.cube.flowad;

import com.cmcm.cmgame.adnew.listener.AdOperationListenerAdapter;

class AdCloseListener extends AdOperationListenerAdapter {

    final AdLoadCallback owner;

    AdCloseListener(AdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        owner.holder.hideAd();
    }
}
