package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

/** The common part of an account reply: ret 0 is success, else msg says why. */
public class RespCommon {
    /**
     * Stays 0 when the reply has no ret, so a missing ret reads as success.
     */
    @SerializedName("ret")
    private int ret;
    @SerializedName("msg")
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
