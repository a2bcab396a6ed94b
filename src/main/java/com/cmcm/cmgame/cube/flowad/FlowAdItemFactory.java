/*
 * Claims cube entries whose view string is "flow_ad", inflates the flow-ad layout and gives each
 * new FlowAdViewHolder the ad loader passed in at construction.
 */
package com.cmcm.cmgame.cube.flowad;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.ui.recycler.delegate.CubeDelegate;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.utils.AdLoader;

public class FlowAdItemFactory extends CubeDelegate<FlowAdViewHolder> {

    /**
     * The same loader instance goes to every holder this factory creates, and it may be null.
     */
    private AdLoader loader;

    public FlowAdItemFactory(CubeContext context, AdLoader loader) {
        super(context);
        this.loader = loader;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cmgame_sdk_item_view_flow_ad;
    }

    @Override
    public boolean isForViewType(CubeLayoutInfo cubeLayoutInfo, int i) {
        return "flow_ad".equals(cubeLayoutInfo.getView());
    }

    @Override
    public FlowAdViewHolder createViewHolder(View itemView) {
        return new FlowAdViewHolder(itemView, loader);
    }
}
