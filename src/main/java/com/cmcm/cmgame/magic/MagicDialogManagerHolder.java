/*
 * Supplies the create method SingletonFactory uses to build the single MagicDialogManager.
 */
package com.cmcm.cmgame.magic;

import com.cmcm.cmgame.utils.SingletonFactory;

final class MagicDialogManagerHolder extends SingletonFactory<MagicDialogManager> {

    @Override
    protected MagicDialogManager create() {
        return new MagicDialogManager();
    }
}
