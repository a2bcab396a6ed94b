package com.draralio.sdk.ylad.entity;

/** Where in a list an ad goes: from min, up to max (0: no upper bound). */
public class AdMarkNum {
    private int min;
    /**
     * 0 means no upper bound, so check it before comparing positions.
     */
    private int max;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
