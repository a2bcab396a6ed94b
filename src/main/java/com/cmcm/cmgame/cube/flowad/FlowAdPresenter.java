/*
 * On each bind, asks the holder to load an ad, using the cube's layout id as the placement id.
 */
package com.cmcm.cmgame.cube.flowad;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.ui.presenter.CubePresenter;

class FlowAdPresenter extends CubePresenter<AdLoadView> {

    FlowAdPresenter(AdLoadView view) {
        super(view);
    }

    @Override
    public void bind(CubeLayoutInfo model, int position) {
        getModel().loadAd(model.getId());
    }
}
