/*
 * Lets the reward presenter either show a filtered reward list or hide the card.
 */
package com.cmcm.cmgame.new_.incentives;

import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;
import com.cmcm.cmgame.cube.CardBaseView;

import java.util.List;

public interface IncentivesView extends CardBaseView {

    void showRewards(List<RewardCardDescInfo.Data> extraData);

    void hide();
}
