package com.cmcm.cmgame.membership;

/** Host-supplied VIP source: asked for the VIP state, it answers through MembershipSwitch. */
public interface IVipOutsideCallback {
    /**
     * Answer through MembershipSwitch.setVipState; the answer may come later.
     */
    void requestVipState();
}
