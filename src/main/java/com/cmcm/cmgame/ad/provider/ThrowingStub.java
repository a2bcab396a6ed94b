package com.cmcm.cmgame.ad.provider;

public class ThrowingStub {

    /**
     * Throwing null raises a NullPointerException, so this always throws.
     */
    public void fail() {
        // throws a NullPointerException
        throw null;
    }
}
