/*
 * Read-only reward step: progress, money, content and current count are strings, and status is an
 * int that defaults to 0. There are no setters, so values come only from reflective binding.
 */
package com.evdalin.htsw.ui.kits.bean.v3;

/** A reward step of the recharge / task race activities (config_list). */
public class GameRechargeData {
    private String speed;
    private String money;
    private String content;
    private String now_num;
    private int status;

    public String getSpeed() {
        return speed;
    }

    public String getMoney() {
        return money;
    }

    public String getContent() {
        return content;
    }

    public String getNow_num() {
        return now_num;
    }

    public int getStatus() {
        return status;
    }
}
