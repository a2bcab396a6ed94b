/*
 * Serves as both the view for a tabs cube and the creator of its TabsDataLoader presenter. When
 * the presenter calls setTabsData, the holder gives the pager the presenter's parent cube context
 * before forwarding the id, title and content lists unchanged.
 */
package com.cmcm.cmgame.new_.tabs;

import android.view.View;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.TabsPagerView;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.cube.CubeContext;

import java.util.List;

class TabsViewHolder extends BaseCubeViewHolder<TabsDataLoader> implements TabsView {

    private TabsPagerView pagerView;


    TabsViewHolder(View view) {
        super(view);
        pagerView = view.findViewById(R.id.cmgamesdk_tabs_pager_view);
    }

    @Override
    public void setTabsData(List<String> subTabIds, List<String> subTabNames,
            List<List<CubeLayoutInfo>> subTabContents) {
        final CubeContext cubeContext = getPresenter().getParent();
        pagerView.setCubeContext(cubeContext);
        pagerView.setTabsData(subTabIds, subTabNames, subTabContents);
    }

    @NonNull
    @Override
    public TabsDataLoader createPresenter() {
        return new TabsDataLoader(this);
    }
}
