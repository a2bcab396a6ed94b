/*
 * Registry listener that lazily loads a list row's square icon. On a change notification, it loads
 * the icon only when the holder has an icon view and a game, the load flag is set, and the row is
 * visible on screen. It then clears the flag, so later notifications skip the row until it is
 * bound or recycled again.
 */
package com.cmcm.cmgame.ranking.card.adapter;

import com.cmcm.cmgame.ui.image.ImageLoader2;
import com.cmcm.cmgame.callback.CallbackRegistry;
import com.cmcm.cmgame.utils.ViewUtils;

class IconLoadCallback implements CallbackRegistry.Listener {

    final RankingAdapter.RankingItemViewHolder holder;

    IconLoadCallback(RankingAdapter.RankingItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged() {
        if (holder.icon != null && holder.gameInfo != null
                && holder.needsIconLoad
                && ViewUtils.isVisibleOnScreen(holder.itemView)) {
            holder.needsIconLoad = false;
            ImageLoader2.load(
                    holder.icon.getContext(),
                    holder.gameInfo.getIconUrlSquare(),
                    holder.icon);
        }
    }
}
