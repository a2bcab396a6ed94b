/*
 * Creates the ShortcutManager that SingletonFactory.get() supplies to
 * ShortcutManager.getInstance().
 */
package com.cmcm.cmgame.byte_.shortcut;

import com.cmcm.cmgame.utils.SingletonFactory;

final class ShortcutManagerHolder extends SingletonFactory<ShortcutManager> {
    @Override
    protected ShortcutManager create() {
        return new ShortcutManager();
    }
}
