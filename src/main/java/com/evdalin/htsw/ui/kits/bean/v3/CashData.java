/*
 * Pairs an amount kept as text with an integer type. Type defaults to 0 until set.
 */
package com.evdalin.htsw.ui.kits.bean.v3;

/** A cash-out amount choice (activity/cashList cash_list). */
public class CashData {
    private String money;
    private int type;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
