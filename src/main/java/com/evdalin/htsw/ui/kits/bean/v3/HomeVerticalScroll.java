/*
 * Three public String fields with no accessors; callers read and write them directly.
 */
package com.evdalin.htsw.ui.kits.bean.v3;

public class HomeVerticalScroll {
    public String paiMing;
    public String pic;
    public String name;

}
