/*
 * Decides when to offer an in-game prompt for creating a home-screen shortcut, and shows it.
 * startWatch records a start time and runs ShortcutStatusTask in the background, which fills in
 * shown and permissionGranted. shouldShowGuide then checks, in order, the start time, permission,
 * earlier display, the configured delay, a valid shortcut and an earlier click, caching the
 * shortcut in pendingEvent. markShown displays that cached shortcut and runs ShortcutRecordTask,
 * so later status checks treat the game as already prompted.
 */
package com.cmcm.cmgame.byte_.shortcut;

import android.app.Activity;
import android.content.Context;

import com.cmcm.cmgame.byte_.dialog.ShortcutGuideDialog;
import com.cmcm.cmgame.byte_.model.GameShortcutInfo;
import com.cmcm.cmgame.byte_.model.PromptInfo;
import com.cmcm.cmgame.utils.TaskExecutor;

public class ShortcutGuide {

    /**
     * Stays 0 until startWatch, which makes shouldShowGuide return false until watching has begun.
     */
    private long lastTime;
    Activity activity;
    String gameId;
    private ShortcutGuideDialog presenter;
    //是否已经展示过了
    boolean shown;
    //是否有权限
    boolean permissionGranted;
    /**
     * Written by shouldShowGuide and read by markShown, so markShown shows nothing unless
     * shouldShowGuide ran first.
     */
    private GameShortcutInfo pendingEvent;

    public ShortcutGuide(Activity activity, String gameId) {
        this.activity = activity;
        this.gameId = gameId;
    }

    final PromptInfo getEvent() {
        return ShortcutTracker.getInstance().getEvent(gameId);
    }

    private void scheduleGuideTask() {
        TaskExecutor.execute(new ShortcutRecordTask(this, "GameShortcutNotifyHandler"));
    }

    //get config time
    private long getDelay() {
        return ShortcutConfig.getInstance().getConfigTime();
    }

    //get shortcut info
    private GameShortcutInfo getShortcutInfo() {
        return ShortcutConfig.getInstance().getShortcutInfo(gameId);
    }

    public void startWatch() {
        // The start time is set before the status task runs, so the delay is measured from the
        // call to startWatch, not from when the task finishes.
        this.lastTime = System.currentTimeMillis();

        TaskExecutor.execute(new ShortcutStatusTask(this, "GameShortcutNotifyHandler"));
    }

    private boolean canShow(GameShortcutInfo shortcutInfo) {
        return shortcutInfo != null && shortcutInfo.isValid();
    }

    private void showGuide(GameShortcutInfo toBeShown) {
        // Created lazily and reused, so repeated calls update one dialog instead of stacking new
        // ones.
        if (presenter == null) {
            presenter = new ShortcutGuideDialog(activity);
        }
        presenter.showWithInfo(toBeShown);
    }

    boolean hasShortcutPermission(Context context) {
        // A null activity counts as no permission, so shouldShowGuide stays false.
        if (context == null) {
            return false;
        }

        return ShortcutPermissionChecker.hasShortcutPermission(context);
    }


    public void markShown() {
        if (pendingEvent == null) {
            return;
        }

        // shown is set right away so shouldShowGuide stops returning true even before the
        // background record is written.
        showGuide(pendingEvent);

        shown = true;
        scheduleGuideTask();
    }

    public boolean shouldShowGuide() {
        if (this.lastTime <= 0){
            return false;
        }
        //check permission.
        if (!this.permissionGranted) {
            return false;
        }

        //check already shown or not.
        if (this.shown) {
            return false;
        }

        //if in time
        long duration = getDelay();
        // With a config time of 30000 ms, 20 s after startWatch gives 20000 <= 30000 and returns
        // false; at 31 s the check passes, and exactly 30 s still fails.
        if (System.currentTimeMillis() - this.lastTime <= duration) {
            return false;
        }

        //if valid
        pendingEvent = getShortcutInfo();
        if (!canShow(pendingEvent)) {
            return false;
        }

        //if already clicked
        if (isRecorded(pendingEvent)) {
            return false;
        }

        return true;
    }

    public void dismissDialog() {
        if (presenter != null && presenter.isShowing()) {
            presenter.dismiss();
        }
    }

    boolean isRecorded(GameShortcutInfo pendingEvent) {
        // Uses the same source hash that ShortcutCreator records when the user taps create, so a
        // game already clicked is not prompted again.
        return new ShortcutClickStore().isClicked(pendingEvent.getSourceHash());
    }
}
