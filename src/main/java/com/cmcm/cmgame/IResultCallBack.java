package com.cmcm.cmgame;

/** Result of a game-token request: the token, or null with the error. */
public interface IResultCallBack {
    /**
     * Check token for null first; error only describes a failure.
     */
    void onResult(String token, String error);
}
