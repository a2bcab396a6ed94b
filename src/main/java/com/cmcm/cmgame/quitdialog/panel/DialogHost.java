/*
 * Callbacks a panel uses to close, quit, or launch a game.
 */
package com.cmcm.cmgame.quitdialog.panel;

import android.content.Context;

public interface DialogHost {
    void dismiss2();

    void onQuit();

    void onGameStart(String gameId);

    Context getContext();
}
