package com.cmcm.cmgame;

/** Host callback told the game account (restore payload) after each login or token refresh. */
public interface IGameAccountCallback {
    /**
     * Set through CmGameSdk.setGameAccountCallback; removing it stores null in the holder.
     */
    void onGameAccount(String gameAccount);
}
