package com.evdalin.htsw.ui.kits.bean.v3;

/** A task in progress on the home page: a task of underway_list (currType 0) or of abx_underway_list (currType 1), or the sign-in task (-1). */
public class HomeBottomJxzData extends YyzTaskData {
    /**
     * currType records the source list: 0, 1, or -1 for sign-in. It has a setter so the caller can
     * tag each item after parsing.
     */
    private int currType;
    private String iconLink;
    private double allPrice;

    public int getCurrType() {
        return currType;
    }

    public void setCurrType(int currType) {
        this.currType = currType;
    }

    public String getIconLink() {
        return iconLink;
    }

    public double getAllPrice() {
        return allPrice;
    }
}
