/*
 * Gson fills the uid, token, restore payload and nested mobile object from the login reply. The
 * two string getters turn null into "", so callers never see a null token or payload, while
 * getMobile() can still return null.
 */
package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

/** The signed-in user as the login reply gives it. */
public class UserInfoBean {
    @SerializedName("uid")
    private long uid;
    @SerializedName("token")
    private String token = "";
    @SerializedName("restore_payload")
    private String restorePayLoad = "";
    @SerializedName("mobile")
    private Mobile mobile;

    public static class Mobile {
        @SerializedName("masked_mobile")
        private String maskedMobile;

        public String getMaskedMobile() {
            return maskedMobile;
        }
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * A reply carrying "token": null overwrites the "" default, which is why the getter checks for
     * null again.
     */
    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRestorePayLoad() {
        return restorePayLoad == null ? "" : restorePayLoad;
    }

    public void setRestorePayLoad(String restorePayLoad) {
        this.restorePayLoad = restorePayLoad;
    }

    public Mobile getMobile() {
        return mobile;
    }
}
