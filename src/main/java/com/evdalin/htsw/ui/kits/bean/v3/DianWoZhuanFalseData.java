package com.evdalin.htsw.ui.kits.bean.v3;

/** A name / money line of a scrolling reward list. */
public class DianWoZhuanFalseData {
    /**
     * Both values are display text. YXZTopData inherits this pair unchanged.
     */
    private String name;
    private String money;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
