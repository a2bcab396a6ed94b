package com.draralio.sdk.data.user;

import android.text.TextUtils;

/**
 * The video SDK's user: the host app logs its user in; comments and follows need a logged-in user.
 */
public class YLUser {
    private static final YLUser INSTANCE = new YLUser();

    private String phone;
    private String nickname;
    private String avatar;
    private String userId;

    public static YLUser getInstance() {
        return INSTANCE;
    }

    /** Logs the host's user in: phone number, avatar url, nickname and the host's user id. */
    public synchronized void login(String phone, String avatar, String nickname, String userId) {
        this.phone = phone;
        this.avatar = avatar;
        this.nickname = nickname;
        this.userId = userId;
    }

    public synchronized boolean isLogin() {
        // Only a non-empty user id counts; phone, avatar and nickname play no part here.
        return !TextUtils.isEmpty(userId);
    }

    /** A user may comment once a phone number is known. */
    public synchronized boolean isValid() {
        return isLogin() && !TextUtils.isEmpty(phone);
    }

    /** The id the video server knows the user by. */
    public synchronized String getUserHash() {
        // Same value as the userId passed to login(); null until login() runs.
        return userId;
    }
}
