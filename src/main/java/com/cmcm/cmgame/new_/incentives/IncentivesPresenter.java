/*
 * Loads the reward card's description from CardDataManager by game id and card id, removes entries
 * that cannot be shown, and hands the rest to the view. When there is no data it hides the card
 * instead. The list is filtered in place, so the view receives the same list object the
 * description holds.
 */
package com.cmcm.cmgame.new_.incentives;

import android.text.TextUtils;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;
import com.cmcm.cmgame.gamedata.card.CardDataManager;
import com.cmcm.cmgame.deeplink.DeepLinkRouter;
import com.cmcm.cmgame.ui.presenter.CubePresenter;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.Iterator;
import java.util.List;

public class IncentivesPresenter extends CubePresenter<IncentivesView> {

    IncentivesPresenter(IncentivesView cardBaseView) {
        super(cardBaseView);
    }

    @Override
    public void bind(CubeLayoutInfo cardInfo, int position) {
        RewardCardDescInfo rewardsInfo = (RewardCardDescInfo) CardDataManager
                .getInstance().getCardDesc(getGameId(), cardInfo.getId());
        // A missing description or an empty list hides the card at once. The view checks again
        // after filtering.
        if (rewardsInfo == null || ListUtils.isEmpty(rewardsInfo.getData())) {
            getModel().hide();
            return;
        }
        List<RewardCardDescInfo.Data> rewards = rewardsInfo.getData();
        filterRewards(rewards);
        getModel().showRewards(rewards);
    }

    private void filterRewards(List<RewardCardDescInfo.Data> rewards) {
        Iterator<RewardCardDescInfo.Data> iterator = rewards.iterator();
        while (iterator.hasNext()) {
            RewardCardDescInfo.Data data = iterator.next();
            if (!isValidReward(data)) {
                iterator.remove();
            }
        }
    }

    /**
     * A reward is kept only if it has a non-empty name, a non-empty icon and a target that
     * DeepLinkRouter accepts as a deep link. For example, an entry with a name and an icon but an
     * ordinary target is removed.
     */
    private boolean isValidReward(RewardCardDescInfo.Data data) {
        if (TextUtils.isEmpty(data.getName())) {
            return false;
        }

        if (TextUtils.isEmpty(data.getIcon())) {
            return false;
        }

        String target = data.getTarget();
        return DeepLinkRouter.isDeepLink(target);
    }

}
