/*
 * Creates the ShortcutTracker that SingletonFactory.get() supplies to
 * ShortcutTracker.getInstance().
 */
package com.cmcm.cmgame.byte_.shortcut;

import com.cmcm.cmgame.utils.SingletonFactory;

final class ShortcutServiceHolder extends SingletonFactory<ShortcutTracker> {
    @Override
    protected ShortcutTracker create() {
        return new ShortcutTracker();
    }
}
