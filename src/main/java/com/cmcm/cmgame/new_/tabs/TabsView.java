/*
 * The view side of a tabs cube: TabsDataLoader pushes the sub-tab lists into it, and
 * TabsViewHolder implements it.
 */
package com.cmcm.cmgame.new_.tabs;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.cube.CardBaseView;

import java.util.List;

public interface TabsView extends CardBaseView {

    /**
     * The three lists are parallel by index.
     */
    void setTabsData(List<String> subTabIds, List<String> subTabNames,
            List<List<CubeLayoutInfo>> subTabContents);
}
