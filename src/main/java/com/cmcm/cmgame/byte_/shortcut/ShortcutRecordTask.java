/*
 * Runs in the background to store a prompt record for the guide's game through ShortcutTracker,
 * which ShortcutStatusTask later reads.
 */
package com.cmcm.cmgame.byte_.shortcut;

import com.cmcm.cmgame.utils.TaskExecutor;

class ShortcutRecordTask extends TaskExecutor.NamedTask {
    final ShortcutGuide guide;

    ShortcutRecordTask(ShortcutGuide guide, String name) {
        super(name);
        this.guide = guide;
    }

    @Override
    public void run() {
        ShortcutTracker.getInstance().recordClick(guide.gameId);
    }
}
