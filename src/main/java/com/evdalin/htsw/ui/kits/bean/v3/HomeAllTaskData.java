/*
 * Carries one task record as a flat set of strings, ints, a long and doubles, each with a matching
 * getter and setter and no checks or derived values. Setters accept anything, including null,
 * negatives or empty strings, so any validation has to happen where records are built or read. The
 * class is Serializable and declares no serialVersionUID, so Java derives one from the class
 * structure; changing its fields or non-private methods alters that value, and objects serialized
 * before the change no longer deserialize.
 */
package com.evdalin.htsw.ui.kits.bean.v3;

import java.io.Serializable;

/**
 * 首页所有类型赚钱任务信息
 */
public class HomeAllTaskData implements Serializable {
    /**
     * Kept as a String here, while JxzTaskData stores its orderId as an int, so values cannot move
     * between the two without conversion.
     */
    private String orderId;
    /**
     * A plain int code; nothing in this class limits its range, and an unset value reads as 0.
     */
    private int taskType;
    private String appName;
    private String appPackageName;
    private String appMarketDownloadUrl;
    private String appIcon;
    /**
     * Amounts are doubles, so decimals are stored as binary approximations and sums or comparisons
     * should allow for rounding, e.g. 0.1 + 0.2 yields 0.30000000000000004.
     */
    private double price;
    private int taskWay;
    /**
     * An int rather than a boolean, so any number is accepted; the class gives no meaning to
     * particular values.
     */
    private int isDeepTask;
    private String appMarket;
    private String appMarketPackageName;
    private String keywords;
    private int keywordsRank;
    private int remainNum;
    private String tag;
    /**
     * A long, unlike the int keywordsRank, so it holds values beyond 2,147,483,647 without
     * overflow.
     */
    private long showRank;
    /**
     * Time values here (currentTime, startTime, endTime) are raw Strings with no parsing, so
     * format checks and ordering are left to callers.
     */
    private String currentTime;
    /**
     * isRunning and running are two independent ints; setting one does not update the other.
     */
    private int isRunning;
    private int running;
    private String unit;
    private String recommend;
    /**
     * A double here, whereas YyzTaskData keeps avgMoney as a String.
     */
    private double avgMoney;
    /**
     * type is a String in this class but an int in YyzTaskData.
     */
    private String type;
    private int version;
    private String iconLink;
    /**
     * allPrice is stored apart from price; nothing here derives one from the other.
     */
    private double allPrice;
    private String gameDetailUrl;
    private String name;
    private String startTime;
    /**
     * id is an int separate from the String orderId; both are set independently and neither is
     * checked for uniqueness.
     */
    private int id;
    /**
     * packageName and appPackageName are distinct fields, as are name and appName, and iconLink
     * and appIcon; each keeps its own value.
     */
    private String packageName;
    private String endTime;
    /**
     * Uses an underscore name, so its accessors are getAbx_type and setAbx_type rather than camel
     * case.
     */
    private int abx_type;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppMarketDownloadUrl() {
        return appMarketDownloadUrl;
    }

    public void setAppMarketDownloadUrl(String appMarketDownloadUrl) {
        this.appMarketDownloadUrl = appMarketDownloadUrl;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getTaskWay() {
        return taskWay;
    }

    public void setTaskWay(int taskWay) {
        this.taskWay = taskWay;
    }

    public int getIsDeepTask() {
        return isDeepTask;
    }

    public void setIsDeepTask(int isDeepTask) {
        this.isDeepTask = isDeepTask;
    }

    public String getAppMarket() {
        return appMarket;
    }

    public void setAppMarket(String appMarket) {
        this.appMarket = appMarket;
    }

    public String getAppMarketPackageName() {
        return appMarketPackageName;
    }

    public void setAppMarketPackageName(String appMarketPackageName) {
        this.appMarketPackageName = appMarketPackageName;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getKeywordsRank() {
        return keywordsRank;
    }

    public void setKeywordsRank(int keywordsRank) {
        this.keywordsRank = keywordsRank;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getShowRank() {
        return showRank;
    }

    public void setShowRank(long showRank) {
        this.showRank = showRank;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public int getIsRunning() {
        return isRunning;
    }

    public void setIsRunning(int isRunning) {
        this.isRunning = isRunning;
    }

    public int getRunning() {
        return running;
    }

    public void setRunning(int running) {
        this.running = running;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public double getAvgMoney() {
        return avgMoney;
    }

    public void setAvgMoney(double avgMoney) {
        this.avgMoney = avgMoney;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAbx_type() {
        return abx_type;
    }

    public void setAbx_type(int abx_type) {
        this.abx_type = abx_type;
    }

    /**
     * Lists every field in declaration order; String fields are wrapped in single quotes and
     * numbers are not, so a null appName prints as appName='null' and an unset price as price=0.0.
     * A new field has to be added here by hand to appear in the output.
     */
    @Override
    public String toString() {
        return "HomeAllTaskData{" +
                "orderId='" + orderId + '\'' +
                ", taskType=" + taskType +
                ", appName='" + appName + '\'' +
                ", appPackageName='" + appPackageName + '\'' +
                ", appMarketDownloadUrl='" + appMarketDownloadUrl + '\'' +
                ", appIcon='" + appIcon + '\'' +
                ", price=" + price +
                ", taskWay=" + taskWay +
                ", isDeepTask=" + isDeepTask +
                ", appMarket='" + appMarket + '\'' +
                ", appMarketPackageName='" + appMarketPackageName + '\'' +
                ", keywords='" + keywords + '\'' +
                ", keywordsRank=" + keywordsRank +
                ", remainNum=" + remainNum +
                ", tag='" + tag + '\'' +
                ", showRank=" + showRank +
                ", currentTime='" + currentTime + '\'' +
                ", isRunning=" + isRunning +
                ", running=" + running +
                ", unit='" + unit + '\'' +
                ", recommend='" + recommend + '\'' +
                ", avgMoney=" + avgMoney +
                ", type='" + type + '\'' +
                ", version=" + version +
                ", iconLink='" + iconLink + '\'' +
                ", allPrice=" + allPrice +
                ", gameDetailUrl='" + gameDetailUrl + '\'' +
                ", name='" + name + '\'' +
                ", startTime='" + startTime + '\'' +
                ", id=" + id +
                ", packageName='" + packageName + '\'' +
                ", endTime='" + endTime + '\'' +
                ", abx_type=" + abx_type +
                '}';
    }
}
