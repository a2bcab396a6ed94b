/*
 * Process-wide registry of games for which shortcut creation was requested, obtained through a
 * SingletonFactory holder. addGame also registers this manager's callback with ShortcutCore, and
 * reportShortcut sends a report event for a source hash.
 */
package com.cmcm.cmgame.byte_.shortcut;

import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.SingletonFactory;
import com.cmcm.shortcut.core.ShortcutCore;

import java.util.HashSet;
import java.util.Set;

public class ShortcutManager {

    private com.cmcm.shortcut.core.ShortcutCallback callback = new ShortcutCallback(this);

    Set<String> games = new HashSet<>();

    private void registerCallback() {
        ShortcutCore.getInstance().registerCallback(callback);
    }

    private static final SingletonFactory<ShortcutManager> instance = new ShortcutManagerHolder();

    ShortcutManager() {
    }

    final void reportShortcut(String sourceHash) {
        // Sends event id 26 with the source hash in the game id field.
        new ReportEvent().setGameId(sourceHash).setEventId(26).report();
    }

    public static ShortcutManager getInstance() {
        return instance.get();
    }

    public void addGame(String gameId) {
        // Registration is repeated on every call; the HashSet keeps a game that is added twice
        // only once.
        registerCallback();
        games.add(gameId);
    }
}
