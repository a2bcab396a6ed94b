/*
 * Self-rescheduling check: each run plays or pauses the player by its visibility, then reposts
 * itself after delayMillis until detach clears the handler.
 */
package com.cmcm.cmgame.new_.videocard;

class VisibilityCheckTask implements Runnable {
    final CardVideoPlayer player;

    VisibilityCheckTask(CardVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        boolean visible = player.isVisibleEnough();
        player.updatePlayback(visible);
        player.handler.postDelayed(player.visibilityTask, player.delayMillis);
    }
}
