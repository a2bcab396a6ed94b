package com.cmcm.cmgame.new_.tabs;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.cube.CardBaseView;

import java.util.List;

public interface TabsView extends CardBaseView {

    /**
     * The three lists are parallel by index, but subTabIds can be longer than the other two when a
     * stub's description is missing.
     */
    void setTabsData(List<String> subTabIds, List<String> subTabNames,
            List<List<CubeLayoutInfo>> subTabContents);
}
