/*
 * Runs in the background after startWatch. It sets guide.shown when ShortcutTracker already holds
 * a record for the game, and sets permissionGranted from the install-shortcut permission check on
 * the guide's activity.
 */
package com.cmcm.cmgame.byte_.shortcut;

import com.cmcm.cmgame.byte_.model.PromptInfo;
import com.cmcm.cmgame.utils.TaskExecutor;

class ShortcutStatusTask extends TaskExecutor.NamedTask {
    final ShortcutGuide guide;

    ShortcutStatusTask(ShortcutGuide guide, String name) {
        super(name);
        this.guide = guide;
    }

    @Override
    public void run() {
        final PromptInfo event = guide.getEvent();
        guide.shown = event != null;
        guide.permissionGranted = guide.hasShortcutPermission(guide.activity);
    }
}
