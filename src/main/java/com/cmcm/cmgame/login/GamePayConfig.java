/*
 * Picks the pay base URL once at class load, a fixed test host in the test environment or the
 * shared base URL otherwise; the token URL ignores both.
 */
package com.cmcm.cmgame.login;

import com.cmcm.cmgame.utils.AccountCallbackHolder;

public class GamePayConfig {

    public static final String baseUrl = AccountCallbackHolder.isTestEnv() ?
            "http://ops-test.example"
            : AccountCallbackHolder.getBaseUrl();

    public static String getTokenUrl() {
        return "https://pay.example/v1/thirdgame/getToken";
    }

}
