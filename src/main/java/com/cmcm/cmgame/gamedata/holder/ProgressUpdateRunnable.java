/*
 * Carries one progress value from the download callback to the mask view's thread and sets it
 * there.
 */
package com.cmcm.cmgame.gamedata.holder;

class ProgressUpdateRunnable implements Runnable {

    final HolderLoadCallback listener;
    final int progress;

    ProgressUpdateRunnable(HolderLoadCallback listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        listener.viewHolder.maskLoadingView.setProgress(progress);
    }
}
