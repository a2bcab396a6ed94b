/*
 * Process-wide store of shortcut prompt records, backed by a PromptDatabase built with the context
 * from AccountCallbackHolder. Records are written by recordClick and read back per game by
 * getEvent.
 */
package com.cmcm.cmgame.byte_.shortcut;

import com.cmcm.cmgame.byte_.database.PromptDatabase;
import com.cmcm.cmgame.byte_.model.PromptInfo;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.SingletonFactory;

public class ShortcutTracker {

    private final PromptDatabase events;
    private static final SingletonFactory<ShortcutTracker> holder = new ShortcutServiceHolder();

    public static ShortcutTracker getInstance() {
        return holder.get();
    }



    public void recordClick(String gameId) {
        // Each record stores the game id, the current time in ms and the value 1.
        PromptInfo clickedEvent = new PromptInfo(gameId, System.currentTimeMillis(), 1);
        events.savePromptInfo(clickedEvent);
    }

    /**
     * Package-private, so instances come only from ShortcutServiceHolder.
     */
    ShortcutTracker() {
        events = new PromptDatabase(AccountCallbackHolder.getContext());
    }

    public PromptInfo getEvent(String gameId) {
        return events.queryPromptInfo(gameId);
    }
}
