/*
 * Extends the home task bean with twelve read-only fields. Eleven are strings, including
 * numeric-looking ones such as prize, total and periods. No setters exist, so values arrive only
 * through reflection-based binding or the inherited members.
 */
package com.evdalin.htsw.ui.kits.bean.v3;

/** A game of the game centre; holds the fields of all four partner lists. */
public class GameCenterData extends HomeAllTaskData {
    private String imgurl;
    private String adname;
    private String intro;
    private String showmoney;
    private String images;
    private String periods;
    private String max_prize;
    /**
     * Total, prize and period counts are kept as text and must be parsed before any comparison.
     */
    private String total;
    private String logo;
    private String byStagesNum;
    private String goldSum;
    /**
     * Integer flag read through its getter. It defaults to 0 when the data carries no value, so 0
     * and "missing" look the same.
     */
    private int isSupportOldUser;

    public String getImgurl() {
        return imgurl;
    }

    public String getAdname() {
        return adname;
    }

    public String getIntro() {
        return intro;
    }

    public String getShowmoney() {
        return showmoney;
    }

    public String getImages() {
        return images;
    }

    public String getPeriods() {
        return periods;
    }

    public String getMax_prize() {
        return max_prize;
    }

    public String getTotal() {
        return total;
    }

    public String getLogo() {
        return logo;
    }

    public String getByStagesNum() {
        return byStagesNum;
    }

    public String getGoldSum() {
        return goldSum;
    }

    public int getIsSupportOldUser() {
        return isSupportOldUser;
    }
}
