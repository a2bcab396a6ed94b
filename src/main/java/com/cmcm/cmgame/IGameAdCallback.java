package com.cmcm.cmgame;

/** Host callback told each ad action in a game (action and platform ids as the ad code reports them). */
public interface IGameAdCallback {
    /**
     * Registered by CmGameSdk.setGameAdCallback; only one is held at a time.
     */
    void onGameAdAction(String gameId, int actionId, int platformId, String showId);
}
