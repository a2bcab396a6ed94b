package com.cmcm.cmgame.membership;

import com.cmcm.cmgame.membership.bean.MemberInfoRes;

/** The signed-in account's VIP state; unknown (not VIP) until the state is known for the current login. */
public final class MembershipManager {
    /**
     * Null means unknown; a Boolean rather than boolean tells unknown apart from false.
     */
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

    /** The known membership; null while the state is unknown. */
    public static synchronized MemberInfoRes getMemberInfo() {
        return vip == null ? null : new MemberInfoRes(vip);
    }

    public static synchronized boolean isVip() {
        // Unknown counts as not VIP.
        return vip != null && vip;
    }
}
