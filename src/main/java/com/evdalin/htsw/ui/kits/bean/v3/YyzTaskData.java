/*
 * Holds one task record as a wide, flat set of fields in three blocks, with a getter and setter
 * for each and a toString over all of them; it computes and checks nothing. The first block
 * repeats the first twenty fields of HomeAllTaskData with the same names and types, the second
 * uses all-lower-case names, and the third mostly underscore names. Several names overlap across
 * blocks as independent fields, so setting one never fills its look-alike. It is Serializable with
 * no declared serialVersionUID, so changing fields or non-private methods changes the derived
 * value and stops older serialized objects from deserializing.
 */
package com.evdalin.htsw.ui.kits.bean.v3;

import java.io.Serializable;

/**
 * 预约赚
 */
public class YyzTaskData implements Serializable {

    /**
     * orderId is a String, while the third block also has an int id and a String task_id; the
     * three are separate storage slots.
     */
    private String orderId;
    /**
     * taskType and task_type further down are two separate ints; code must read whichever one was
     * actually set.
     */
    private int taskType;
    private String appName;
    private String appPackageName;
    private String appMarketDownloadUrl;
    private String appIcon;
    /**
     * price is a double like unit_price below; the two are stored independently, and doubles hold
     * decimals such as 0.1 only approximately.
     */
    private double price;
    private int taskWay;
    private int isDeepTask;
    private String appMarket;
    private String appMarketPackageName;
    /**
     * keywords and keywordsRank sit alongside keyword and rank in the third block; each pair is
     * its own set of fields.
     */
    private String keywords;
    private int keywordsRank;
    private int remainNum;
    private String tag;
    /**
     * A long, so it can exceed the int range of 2,147,483,647 that keywordsRank and rank are
     * limited to.
     */
    private long showRank;
    /**
     * currentTime, like start_time and end_time, is an unparsed String; any date handling is up to
     * the caller.
     */
    private String currentTime;
    /**
     * isRunning and running are independent ints, with no link kept between them.
     */
    private int isRunning;
    private int running;
    /**
     * unit is a String; unit_price further down is a separate double not derived from it.
     */
    private String unit;

    /**
     * Second block: every value except flag is a String, including amounts such as showmoney,
     * avgMoney and earnmoney, so they must be parsed before any arithmetic.
     */
    private String adid;
    private String adname;
    private String imgurl;
    private String intro;
    private String showmoney;
    /**
     * adnamecut is stored separately from adname; nothing here shortens or derives it.
     */
    private String adnamecut;
    private String trialinfo;
    /**
     * avgMoney is a String here but a double in HomeAllTaskData, so copying between them needs a
     * conversion such as Double.parseDouble, which throws on null or non-numeric text.
     */
    private String avgMoney;
    private String earnmoney;
    /**
     * flag is an int with no range check; unset, it reads 0.
     */
    private int flag;

    /**
     * Third block starts here; an unset id reads 0, which this class cannot tell apart from a real
     * id of 0.
     */
    private int id;
    private String task_id;
    /**
     * name is independent of appName and adname; each of the three may be filled or null on its
     * own.
     */
    private String name;
    private String describe;
    /**
     * market_id is an int beside the String appMarket in the first block; neither is derived from
     * the other.
     */
    private int market_id;
    private int rank;
    private String keyword;
    private String link;
    /**
     * bundle_id, appPackageName and appMarketPackageName are all separate Strings.
     */
    private String bundle_id;
    /**
     * icon, appIcon and imgurl are three separate String fields.
     */
    private String icon;
    private String short_guide;
    private String long_guide;
    /**
     * img1 through img4 are four fixed fields rather than a list, so a fifth image would need a
     * new field, accessors and a toString entry.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    /**
     * The five count fields are plain ints with no relation enforced among them; for example
     * all_nums=10 with complete_nums=12 is accepted as is.
     */
    private int now_nums;
    private int apply_nums;
    private int all_nums;
    private int complete_nums;
    private int review_nums;
    private String start_time;
    private String end_time;
    /**
     * unit_price is a double, so decimal amounts carry binary rounding; multiplying 0.1 by 3 gives
     * 0.30000000000000004.
     */
    private double unit_price;
    /**
     * is_audit is an int, not a boolean, so any value is accepted; the class assigns no meaning to
     * particular numbers.
     */
    private int is_audit;
    /**
     * type is an int here but a String in HomeAllTaskData.
     */
    private int type;
    /**
     * task_type sits beside the camel-case taskType; the two are not kept in step.
     */
    private int task_type;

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

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getShowmoney() {
        return showmoney;
    }

    public void setShowmoney(String showmoney) {
        this.showmoney = showmoney;
    }

    public String getAdnamecut() {
        return adnamecut;
    }

    public void setAdnamecut(String adnamecut) {
        this.adnamecut = adnamecut;
    }

    public String getTrialinfo() {
        return trialinfo;
    }

    public void setTrialinfo(String trialinfo) {
        this.trialinfo = trialinfo;
    }

    /**
     * Returns the stored text as is; no formatting or rounding is applied to avgMoney.
     */
    public String getAvgMoney() {
        return avgMoney;
    }

    public void setAvgMoney(String avgMoney) {
        this.avgMoney = avgMoney;
    }

    public String getEarnmoney() {
        return earnmoney;
    }

    public void setEarnmoney(String earnmoney) {
        this.earnmoney = earnmoney;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Accessors for underscore fields keep the underscore, e.g. getTask_id and setTask_id, rather
     * than camel case.
     */
    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getMarket_id() {
        return market_id;
    }

    public void setMarket_id(int market_id) {
        this.market_id = market_id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShort_guide() {
        return short_guide;
    }

    public void setShort_guide(String short_guide) {
        this.short_guide = short_guide;
    }

    public String getLong_guide() {
        return long_guide;
    }

    public void setLong_guide(String long_guide) {
        this.long_guide = long_guide;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String getImg4() {
        return img4;
    }

    public void setImg4(String img4) {
        this.img4 = img4;
    }

    /**
     * Returns the stored count unchanged; nothing here adjusts it when the other counts change.
     */
    public int getNow_nums() {
        return now_nums;
    }

    public void setNow_nums(int now_nums) {
        this.now_nums = now_nums;
    }

    public int getApply_nums() {
        return apply_nums;
    }

    public void setApply_nums(int apply_nums) {
        this.apply_nums = apply_nums;
    }

    public int getAll_nums() {
        return all_nums;
    }

    public void setAll_nums(int all_nums) {
        this.all_nums = all_nums;
    }

    public int getComplete_nums() {
        return complete_nums;
    }

    public void setComplete_nums(int complete_nums) {
        this.complete_nums = complete_nums;
    }

    public int getReview_nums() {
        return review_nums;
    }

    public void setReview_nums(int review_nums) {
        this.review_nums = review_nums;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    public int getIs_audit() {
        return is_audit;
    }

    public void setIs_audit(int is_audit) {
        this.is_audit = is_audit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    /**
     * Prints all fields in declaration order across the three blocks; Strings are wrapped in
     * single quotes and numbers are not, so an unset object shows orderId='null', price=0.0 and
     * showRank=0. A new field has to be added here by hand to appear in the output.
     */
    @Override
    public String toString() {
        return "YyzTaskData{" +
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
                ", adid='" + adid + '\'' +
                ", adname='" + adname + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", intro='" + intro + '\'' +
                ", showmoney='" + showmoney + '\'' +
                ", adnamecut='" + adnamecut + '\'' +
                ", trialinfo='" + trialinfo + '\'' +
                ", avgMoney='" + avgMoney + '\'' +
                ", earnmoney='" + earnmoney + '\'' +
                ", flag=" + flag +
                ", id=" + id +
                ", task_id='" + task_id + '\'' +
                ", name='" + name + '\'' +
                ", describe='" + describe + '\'' +
                ", market_id=" + market_id +
                ", rank=" + rank +
                ", keyword='" + keyword + '\'' +
                ", link='" + link + '\'' +
                ", bundle_id='" + bundle_id + '\'' +
                ", icon='" + icon + '\'' +
                ", short_guide='" + short_guide + '\'' +
                ", long_guide='" + long_guide + '\'' +
                ", img1='" + img1 + '\'' +
                ", img2='" + img2 + '\'' +
                ", img3='" + img3 + '\'' +
                ", img4='" + img4 + '\'' +
                ", now_nums=" + now_nums +
                ", apply_nums=" + apply_nums +
                ", all_nums=" + all_nums +
                ", complete_nums=" + complete_nums +
                ", review_nums=" + review_nums +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", unit_price=" + unit_price +
                ", is_audit=" + is_audit +
                ", type=" + type +
                ", task_type=" + task_type +
                '}';
    }
}
