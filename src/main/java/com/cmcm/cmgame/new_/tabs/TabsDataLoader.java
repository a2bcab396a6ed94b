/*
 * Presents a tabs cube. Each bind looks up a TabsDescInfo by the parent's game id and the cube id,
 * gathers the sub-tabs it lists, and pushes them to the TabsView as three parallel lists of ids,
 * titles and contents. If the description is missing, the view is not updated at all.
 */
package com.cmcm.cmgame.new_.tabs;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.gamedata.card.CardDataManager;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.TabStubDescInfo;
import com.cmcm.cmgame.gamedata.bean.TabsDescInfo;
import com.cmcm.cmgame.ui.presenter.CubePresenter;

import java.util.ArrayList;
import java.util.List;

class TabsDataLoader extends CubePresenter<TabsView> {

    /**
     * Holds the description from the latest bind. loadSubTabs reads it, so it must be assigned
     * before loadSubTabs is called.
     */
    private TabsDescInfo tabsDesc;

    // for TabsView
    private List<String> subTabIds;
    private List<String> subTabTitles;
    private List<List<CubeLayoutInfo>> subTabContents;

    TabsDataLoader(@NonNull TabsView model) {
        super(model);
    }

    /**
     * Rebuilds all three lists on every call so that tabs from an earlier bind don't carry over.
     * For example, data of [sub_tab A, a banner, sub_tab B with no description] yields ids [A]
     * only, because non-"sub_tab" entries are skipped as well.
     */
    private void loadSubTabs() {
        List<CubeLayoutInfo> subs = tabsDesc.getData();
        subTabContents = new ArrayList<>(subs.size());
        subTabTitles = new ArrayList<>(subs.size());
        subTabIds = new ArrayList<>(subs.size());

        for (CubeLayoutInfo sub : subs) {
            if ("sub_tab".equals(sub.getView())) {
                String stubId = sub.getId();
                TabStubDescInfo tabDesc = (TabStubDescInfo) CardDataManager.getInstance()
                        .getCardDesc(getGameId(), stubId);
                // Ids, titles and contents are only added together, so a stub with no description
                // is skipped and the three lists stay aligned.
                if (tabDesc != null) {
                    subTabIds.add(stubId);
                    subTabContents.add(tabDesc.getData());
                    subTabTitles.add(tabDesc.getTitle());
                }
            }
        }
    }

    @Override
    public void bind(@NonNull CubeLayoutInfo model, int position) {
        bindTabs(model);
    }

    private void bindTabs(@NonNull CubeLayoutInfo model) {
        String cardId = model.getId();

        // The parent's game id is the key of the card descriptions.
        String gameId = getParent().getGameId();
        tabsDesc = (TabsDescInfo) CardDataManager.getInstance()
                .getCardDesc(gameId, cardId);

        if (tabsDesc == null) {
            return;
        }

        loadSubTabs();

        getModel().setTabsData(subTabIds, subTabTitles, subTabContents);
    }
}
