package com.cmcm.cmgame.login;

/** Brings the account up to date: signs in when needed, then refreshes the login token (once a day). */
final class AccountDelegate {
    private AccountDelegate() {
    }

    static void syncAccount() {
        final AccountManager account = AccountManager.getInstance();
        account.login((success, info) -> {
            // The token is refreshed only after a successful login; a failed login skips it.
            if (success) account.refreshToken();
        });
    }
}
