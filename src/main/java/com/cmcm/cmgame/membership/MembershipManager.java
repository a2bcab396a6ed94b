package com.cmcm.cmgame.membership;

/** The signed-in account's VIP state; unknown (not VIP) until the state is known for the current login. */
public final class MembershipManager {
    private static Boolean vip;

    private MembershipManager() {
    }

    /** A new login makes the previous account's state stale. */
    public static synchronized void refreshState() {
        vip = null;
    }

    static synchronized void setVip(boolean isVip) {
        vip = isVip;
    }

    public static synchronized boolean isVip() {
        return vip != null && vip;
    }
}
