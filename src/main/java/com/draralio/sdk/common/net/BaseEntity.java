package com.draralio.sdk.common.net;

/** The video server's answer envelope: code 200 is a success, msg tells the fault. */
public class BaseEntity {
    public int code;
    public String msg;

    public boolean isOk() {
        // Any other code counts as failure, including a missing code field, which Gson leaves at
        // 0.
        return code == 200;
    }
}
