/*
 * Implements MembershipSwitch.MembershipCallback while holding only the AccountManager given at
 * construction; it overrides no methods.
 */
package com.cmcm.cmgame.login;

import com.cmcm.cmgame.membership.MembershipSwitch;

class MembershipSwitchCallback implements MembershipSwitch.MembershipCallback {
    final AccountManager accountManager;

    MembershipSwitchCallback(AccountManager accountManager) {
        this.accountManager = accountManager;
    }
}
