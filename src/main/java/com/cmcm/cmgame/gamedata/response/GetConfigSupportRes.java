package com.cmcm.cmgame.gamedata.response;

import com.google.gson.annotations.SerializedName;

/** Reply of xyx_sdk/config/support: ret 0 is success; carries the H5 pay page URL. */
public class GetConfigSupportRes {
    /**
     * Defaults to -1 so a reply without ret counts as failure.
     */
    @SerializedName("ret")
    private int ret = -1;
    @SerializedName("h5pay_url")
    private String h5PayUrl;

    public boolean isSuccessful() {
        return ret == 0;
    }

    public String getH5PayUrl() {
        return h5PayUrl;
    }
}
