/*
 * Posted from bind so loadIcon runs later on the main thread.
 */
package com.cmcm.cmgame.gamedata.holder;

class RefreshIconRunnable implements Runnable {

    final GameViewHolder holder;

    RefreshIconRunnable(GameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.loadIcon();
    }
}
