/*
 * Click handler for one of the top three ranking slots: it ignores games with an empty name and
 * rapid repeat taps, then launches the game and has the holder report the click.
 */
package com.cmcm.cmgame.ranking.card;

import android.text.TextUtils;
import android.view.View;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.GameLauncher;

class GameClickListener implements View.OnClickListener {

    final RankingViewHolder holder;
    final GameInfo gameInfo;

    GameClickListener(RankingViewHolder holder, GameInfo gameInfo) {
        this.holder = holder;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onClick(View view) {
        String gameName = gameInfo.getName();
        if (TextUtils.isEmpty(gameName)) {
            return;
        }
        if (GameLauncher.isFastClick()) {
            return;
        }
        GameLauncher.launch(gameInfo, null);
        holder.reportClick(gameName);
    }
}
