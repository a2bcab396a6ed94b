/*
 * Marks a flow-ad holder's adLoaded flag when the cube visibility manager reports a visibility
 * change.
 */
package com.cmcm.cmgame.cube.flowad;

import com.cmcm.cmgame.common.view.cubeview.CubeVisibilityManager;

class AdVisibilityListener implements CubeVisibilityManager.CubeVisibilityListener {
    final FlowAdViewHolder holder;

    AdVisibilityListener(FlowAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Any non-zero value sets the flag to true; zero leaves it as it is, and nothing here
        // resets it.
        if (visibility != 0) {
            holder.adLoaded = true;
        }
    }
}
