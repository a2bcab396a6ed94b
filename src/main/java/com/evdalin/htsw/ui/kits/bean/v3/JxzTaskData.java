/*
 * Holds one record of ten fields behind plain getters and setters, plus a toString that prints
 * them all; nothing is validated or derived. Unlike HomeAllTaskData and YyzTaskData it does not
 * implement Serializable, so Java object serialization rejects it.
 */
package com.evdalin.htsw.ui.kits.bean.v3;

/**
 * 精选赚
 */
public class JxzTaskData {

    /**
     * gameId and orderId are both ints here, whereas HomeAllTaskData keeps orderId as a String.
     */
    private int gameId;
    private String unit;
    private String iconLink;
    /**
     * allPrice is a double, so decimal amounts such as 1.1 are stored approximately.
     */
    private double allPrice;
    private String gameDetailUrl;
    private int orderId;
    private String name;
    private String recommend;
    /**
     * endTime is a raw String; no date parsing happens here.
     */
    private String endTime;
    private int version;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public double getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(double allPrice) {
        this.allPrice = allPrice;
    }

    public String getGameDetailUrl() {
        return gameDetailUrl;
    }

    public void setGameDetailUrl(String gameDetailUrl) {
        this.gameDetailUrl = gameDetailUrl;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Quotes String fields and leaves numbers bare, so an unset object prints gameId=0,
     * unit='null' and allPrice=0.0.
     */
    @Override
    public String toString() {
        return "JxzTaskData{" +
                "gameId=" + gameId +
                ", unit='" + unit + '\'' +
                ", iconLink='" + iconLink + '\'' +
                ", allPrice=" + allPrice +
                ", gameDetailUrl='" + gameDetailUrl + '\'' +
                ", orderId=" + orderId +
                ", name='" + name + '\'' +
                ", recommend='" + recommend + '\'' +
                ", endTime='" + endTime + '\'' +
                ", version=" + version +
                '}';
    }
}
