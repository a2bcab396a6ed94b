package com.cmcm.cmgame;

/** Result of a login attempt: success, or false with the reason. */
public interface LoginCallback {
    /**
     * A boxed Boolean, so a null value throws wherever it is unboxed.
     */
    void onResult(Boolean success, String info);
}
