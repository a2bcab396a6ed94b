/*
 * One-element id list holding the dialog's gameId as it stood when the list was built.
 */
package com.cmcm.cmgame.int_.dialogs;

import java.util.ArrayList;

class GameIdArrayList extends ArrayList<String> {
    final ShareDialog2 dialog;

    GameIdArrayList(ShareDialog2 dialog, int capacity) {
        super(capacity);
        this.dialog = dialog;
        this.add(dialog.gameId);
    }
}
