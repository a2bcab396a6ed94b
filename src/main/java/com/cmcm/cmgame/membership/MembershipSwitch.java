package com.cmcm.cmgame.membership;

/** Passes the host's VIP answer to the callback that asked for it. */
public final class MembershipSwitch {
    public interface MembershipCallback {
        default void onVipState(boolean isVip) {
        }
    }

    private static MembershipCallback callback;

    private MembershipSwitch() {
    }

    public static synchronized void setCallback(MembershipCallback cb) {
        callback = cb;
    }

    /** The host's answer; goes to the waiting callback once. */
    public static void setVipState(boolean isVip) {
        MembershipCallback cb;
        // Taking and clearing under the lock means each callback gets at most one answer.
        synchronized (MembershipSwitch.class) {
            cb = callback;
            callback = null;
        }
        // Called outside the lock; the manager's state is set only after the callback returns.
        if (cb != null) cb.onVipState(isVip);
        MembershipManager.setVip(isVip);
    }
}
