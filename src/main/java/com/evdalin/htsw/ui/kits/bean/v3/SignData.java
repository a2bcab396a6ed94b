/*
 * Holds four values with plain accessors and no logic; until set, the Strings read null and the
 * ints read 0.
 */
package com.evdalin.htsw.ui.kits.bean.v3;

import java.io.Serializable;

/**
 *
 * 签到实体类
 *
 */
public class SignData implements Serializable {

    private String data;
    private int signFlag;
    /**
     * money is a String, not a number, so any arithmetic needs it parsed first, and a null or
     * non-numeric value fails at that parse.
     */
    private String money;
    private int todayPosition;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(int signFlag) {
        this.signFlag = signFlag;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getTodayPosition() {
        return todayPosition;
    }

    public void setTodayPosition(int todayPosition) {
        this.todayPosition = todayPosition;
    }
}
