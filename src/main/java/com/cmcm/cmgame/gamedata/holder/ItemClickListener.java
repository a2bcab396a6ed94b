/*
 * Starts a game on click only when its name is non-empty and the click is not a fast repeat. The
 * click is reported in every case except a fast repeat, which returns early.
 */
package com.cmcm.cmgame.gamedata.holder;

import android.text.TextUtils;
import android.view.View;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.GameLauncher;

class ItemClickListener implements View.OnClickListener {

    final GameViewHolder holder;
    final GameInfo gameInfo;

    ItemClickListener(GameViewHolder holder, GameInfo gameInfo) {
        this.holder = holder;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(gameInfo.getName())){
            if (GameLauncher.isFastClick()) {
                return;
            }
            holder.startGame(v.getContext());
        }
        holder.reportClick();
    }
}
