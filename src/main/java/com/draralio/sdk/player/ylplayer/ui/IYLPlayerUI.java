package com.draralio.sdk.player.ylplayer.ui;

import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.engine.IYLPlayerEngine;
import com.draralio.sdk.reprotlib.body.player.PlayData;

/** A controller UI laid over the player; the engine feeds it states and progress. */
public interface IYLPlayerUI {
    IYLPlayerUI playerEngine(IYLPlayerEngine playerEngine);

    IYLPlayerUI itemUI(IYLPlayerUI ui);

    View getView();

    /**
     * Called by withController only when getView() returns null; the view returned is laid over
     * the player.
     */
    View createView(ViewGroup parent);

    void onPlayStateChange(PlayData playData, PlayerState oldState, PlayerState newState);

    void show();

    void hide();

    void showBuffer();

    void hideBuffer();

    void showOrHideControllerUI();

    /**
     * Gets the divider passed to play().
     */
    void notifySeekBarPaddingChanged(int playerPadding);

    void resetUI();

    void onProgress(PlayData data);

    void onFull();

    void onExitFull();

    /** Id given to the controller's root view (0: none). */
    int getRootID();
}
