package com.cmcm.cmgame.bean;

import java.util.Map;

/** Reply of the game-token server: code 0 is success; data maps each channel to its token. */
public class ResponseBean {
    /**
     * Starts at -1, so a reply with no code counts as a failure.
     */
    private int code = -1;
    private String msg;
    private Map<String, GameTokenBean> data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, GameTokenBean> getData() {
        return data;
    }
}
