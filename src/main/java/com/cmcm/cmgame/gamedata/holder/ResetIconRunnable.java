/*
 * Posted from bind so the item view is reset after the current bind call returns.
 */
package com.cmcm.cmgame.gamedata.holder;

class ResetIconRunnable implements Runnable {

    final GameViewHolder holder;

    ResetIconRunnable(GameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.gameItemView.reset();
    }
}
