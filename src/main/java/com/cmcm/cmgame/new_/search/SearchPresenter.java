/*
 * Binds the search card. It looks up the description by game id and card id, and when one is found
 * it shows the name and reports the hot key.
 */
package com.cmcm.cmgame.new_.search;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.card.CardDataManager;
import com.cmcm.cmgame.ui.presenter.CubePresenter;
import com.cmcm.cmgame.login.GameApiRequests;
import com.cmcm.cmgame.search.SearchStatistics;

public class SearchPresenter extends CubePresenter<SearchView> {

    public SearchPresenter(SearchView cardBaseView) {
        super(cardBaseView);
    }

    @Override
    public void bind(CubeLayoutInfo cardInfo, int position) {
        SearchCardInfo searchCardInfo = (SearchCardInfo) CardDataManager.getInstance()
                .getCardDesc(getGameId(), cardInfo.getId());
        if (searchCardInfo != null) {
            getModel().bindSearchInfo(searchCardInfo);
            SearchStatistics.reportSearch(searchCardInfo.getHotKey());
        }
        // Related games for "search_page" are requested on every bind, even when no description is
        // found.
        GameApiRequests.fetchRelatedGames("search_page", null);
    }
}
