/*
 * TaskExecutor task that calls showMagicDialog for one activity and id off the calling thread;
 * getName returns a fixed label.
 */
package com.cmcm.cmgame.magic;

import android.app.Activity;

import com.cmcm.cmgame.utils.TaskExecutor;

class ShowMagicDialogTask implements TaskExecutor.Task {

    final MagicDialogManager manager;
    final Activity activity;
    /**
     * Passed to showMagicDialog as the scene id.
     */
    final String popId;

    ShowMagicDialogTask(MagicDialogManager manager, Activity activity, String popId) {
        this.manager = manager;
        this.activity = activity;
        this.popId = popId;
    }

    @Override
    public void run() {
        manager.showMagicDialog(activity, popId);
    }

    @Override
    public String getName() {
        return "asynShowMagicDialog";
    }
}
