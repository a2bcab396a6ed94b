/*
 * Holds account, task and challenge-config endpoint URLs as interface constants, each computed
 * once when the interface is first initialised, so later changes to the base URL or test flag do
 * not alter them.
 */
package com.cmcm.cmgame.login;

import com.cmcm.cmgame.utils.AccountCallbackHolder;

public interface LoginUrls {

    String sendVerifyCodeUrl = AccountCallbackHolder.getBaseUrl() + "/xyx_sdk/user/send_verify_code";
    String checkMobileUrl = AccountCallbackHolder.getBaseUrl() + "/xyx_sdk/user/check_mobile";
    String loginUrl = AccountCallbackHolder.getBaseUrl() + "/xyx_sdk/user/login";
    String bindUrl = AccountCallbackHolder.getBaseUrl() + "/xyx_sdk/user/bind";
    String touristLoginUrl = AccountCallbackHolder.getBaseUrl() + "/xyx_sdk/user/tourist_login";
    String refreshTokenUrl = AccountCallbackHolder.getBaseUrl() + "/xyx_sdk/user/refresh_token";

    String authLoginUrl = AccountCallbackHolder.getBaseUrl() + "/xyx_sdk/user/auth_login";

    /**
     * These four build exactly the same paths as checkMobileUrl, sendVerifyCodeUrl, bindUrl and
     * loginUrl.
     */
    String checkMobileUrlAlt = AccountCallbackHolder.getBaseUrl() + "/xyx_sdk/user/check_mobile";
    String sendVerifyCodeUrlAlt = AccountCallbackHolder.getBaseUrl() + "/xyx_sdk/user/send_verify_code";
    String bindUrlAlt = AccountCallbackHolder.getBaseUrl() + "/xyx_sdk/user/bind";
    String loginUrlAlt = AccountCallbackHolder.getBaseUrl() + "/xyx_sdk/user/login";

    /**
     * Only the host depends on the test flag; the same path is appended to whichever host is
     * chosen.
     */
    String aixTaskStatsUrl = ((AccountCallbackHolder.isTestEnv()) ?
            "http://task-test.example" : "https://task.example") + "/aixtask/get_stats";

    String challengeConfigUrl = AccountCallbackHolder.isTestEnv() ?
            "https://config.example/testconfig/challenge_config/game_challenge.json" :
            "https://config.example/h5config/challenge_config/game_challenge.json";

}
