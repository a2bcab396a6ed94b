/*
 * Contract the flow-ad presenter uses to make its holder load an ad for a placement id.
 */
package com.cmcm.cmgame.cube.flowad;

import com.cmcm.cmgame.cube.CardBaseView;

public interface AdLoadView extends CardBaseView {

    void loadAd(String adPlacementId);
}
