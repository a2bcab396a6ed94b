/*
 * Refreshes the AccountManager token after a successful login and ignores failures; success must
 * be non-null, because unboxing a null Boolean in the check throws.
 */
package com.cmcm.cmgame.login;

import com.cmcm.cmgame.LoginCallback;

class LoginSuccessCallback implements LoginCallback{
    final AccountManager callback;

    LoginSuccessCallback(AccountManager callback) {
        this.callback = callback;
    }
    @Override
    public void onResult(Boolean success, String info) {
        if (success) {
            callback.refreshToken();
        }
    }

}
