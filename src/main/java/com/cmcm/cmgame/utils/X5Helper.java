package com.cmcm.cmgame.utils;

/** Whether the Tencent X5 web core started; this build's game page runs on the system WebView, so it never has. */
public final class X5Helper {
    /**
     * Nothing in this class ever sets this field, so it stays false.
     */
    private static boolean x5InitSuccess;

    private X5Helper() {
    }

    public static boolean getMX5InitSuccess() {
        return x5InitSuccess;
    }
}
