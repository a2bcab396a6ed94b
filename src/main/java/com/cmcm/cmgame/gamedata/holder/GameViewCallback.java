/*
 * When the callback registry signals a change, retries the holder's icon load, provided its icon
 * view and game data are set.
 */
package com.cmcm.cmgame.gamedata.holder;

import com.cmcm.cmgame.callback.CallbackRegistry;

class GameViewCallback implements CallbackRegistry.Listener {

    final GameViewHolder holder;

    GameViewCallback(GameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged() {
        if (holder.gameIconView != null && holder.gameInfo != null) {
            holder.loadIcon();
        }
    }
}
