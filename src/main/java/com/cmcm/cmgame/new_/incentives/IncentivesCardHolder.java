/*
 * Shows the reward card: a root container that holds a CmGameHeaderView, which renders the reward
 * entries. IncentivesPresenter either supplies the filtered rewards through showRewards or asks
 * the card to hide. Separately, onBindExtra gives the header the cube context and uses the card's
 * id as its template id.
 */
package com.cmcm.cmgame.new_.incentives;

import android.view.View;
import android.view.ViewGroup;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.view.CmGameHeaderView;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.List;

public class IncentivesCardHolder extends BaseCubeViewHolder<IncentivesPresenter>
        implements IncentivesView {

    private CmGameHeaderView headerView;
    private ViewGroup rootView;

    IncentivesCardHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {
        rootView = itemView.findViewById(R.id.cmgame_sdk_incentives_root);
        // The header is looked up inside the root container, so the layout must nest it there.
        headerView = rootView.findViewById(R.id.cmgame_sdk_header_view);
    }

    @Override
    protected void onBindExtra(CubeLayoutInfo cardInfo, CubeContext adapter, int position) {
        headerView.setCubeContext(adapter);
        headerView.setTemplateId(cardInfo.getId());
    }

    @Override
    public void showRewards(List<RewardCardDescInfo.Data> rewardsData) {
        // The card is hidden when the account callback is unavailable or when no rewards are left,
        // so showRewards never displays an empty header.
        if (!AccountCallbackHolder.isAvailable() || !ListUtils.isNotEmpty(rewardsData)) {
            hide();
            return;
        }
        // Visibility is set back to VISIBLE because an earlier call may have hidden this same
        // root.
        rootView.setVisibility(View.VISIBLE);
        headerView.setRewards(rewardsData);
    }

    @Override
    protected IncentivesPresenter createPresenter() {
        return new IncentivesPresenter(this);
    }

    @Override
    public void hide() {
        rootView.setVisibility(View.GONE);
    }

}
