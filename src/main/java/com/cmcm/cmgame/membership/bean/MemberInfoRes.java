package com.cmcm.cmgame.membership.bean;

/** The signed-in account's membership as last known. */
public class MemberInfoRes {
    /**
     * A snapshot; it does not follow later state changes.
     */
    private final boolean vip;

    public MemberInfoRes(boolean vip) {
        this.vip = vip;
    }

    public boolean isVip() {
        return vip;
    }
}
