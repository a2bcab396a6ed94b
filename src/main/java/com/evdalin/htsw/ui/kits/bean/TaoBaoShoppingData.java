/*
 * Holds one shopping goods item as 32 string fields, each with a setter and only nine of them with
 * a getter. The getters cover the title, sub-title, shop title, picture url, share url, coupon
 * amount, volume, reserve price and final price. Every value stays as text, including prices,
 * rates, counts and times, so any caller doing arithmetic or comparisons must parse it first.
 * Nothing is checked or converted here, and a field stays null until its setter runs.
 */
package com.evdalin.htsw.ui.kits.bean;

/** A Taobao rebate goods item (task/taobaoRebate, taobaoSearch). */
public class TaoBaoShoppingData {
    /**
     * Category id and name sit beside a separate level-one category id and name, and the two pairs
     * are set on their own without any cross-check.
     */
    private String category_id;
    private String category_name;
    /**
     * The plain click link and the coupon click link further down are separate fields, so setting
     * one leaves the other unchanged.
     */
    private String click_url;
    private String commission_rate;
    private String commission_type;
    /**
     * The coupon fields (amount, ids, counts, start fee, start and end time) are all strings, so a
     * count of "0" and an empty string are different values that the caller must handle.
     */
    private String coupon_amount;
    private String coupon_click_url;
    private String coupon_end_time;
    private String coupon_id;
    private String coupon_info;
    private String coupon_remain_count;
    private String coupon_share_url;
    private String coupon_start_fee;
    private String coupon_start_time;
    private String coupon_total_count;
    /**
     * These two flags are kept verbatim as strings with no boolean mapping.
     */
    private String include_dxjh;
    private String include_mkt;
    private String item_description;
    private String item_id;
    private String level_one_category_id;
    private String level_one_category_name;
    private String nick;
    private String pict_url;
    /**
     * Reserve price and final price are stored independently, and neither setter checks or relates
     * one to the other.
     */
    private String reserve_price;
    private String seller_id;
    private String shop_title;
    private String sub_title;
    private String title;
    private String user_type;
    private String volume;
    private String white_image;
    private String zk_final_price;

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public void setCommission_type(String commission_type) {
        this.commission_type = commission_type;
    }

    /**
     * Returns the stored text as is, which is null when no amount was ever set.
     */
    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public void setCoupon_click_url(String coupon_click_url) {
        this.coupon_click_url = coupon_click_url;
    }

    public void setCoupon_end_time(String coupon_end_time) {
        this.coupon_end_time = coupon_end_time;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCoupon_info(String coupon_info) {
        this.coupon_info = coupon_info;
    }

    public void setCoupon_remain_count(String coupon_remain_count) {
        this.coupon_remain_count = coupon_remain_count;
    }

    public String getCoupon_share_url() {
        return coupon_share_url;
    }

    public void setCoupon_share_url(String coupon_share_url) {
        this.coupon_share_url = coupon_share_url;
    }

    public void setCoupon_start_fee(String coupon_start_fee) {
        this.coupon_start_fee = coupon_start_fee;
    }

    public void setCoupon_start_time(String coupon_start_time) {
        this.coupon_start_time = coupon_start_time;
    }

    public void setCoupon_total_count(String coupon_total_count) {
        this.coupon_total_count = coupon_total_count;
    }

    public void setInclude_dxjh(String include_dxjh) {
        this.include_dxjh = include_dxjh;
    }

    public void setInclude_mkt(String include_mkt) {
        this.include_mkt = include_mkt;
    }

    public void setItem_description(String item_description) {
        this.item_description = item_description;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setLevel_one_category_id(String level_one_category_id) {
        this.level_one_category_id = level_one_category_id;
    }

    public void setLevel_one_category_name(String level_one_category_name) {
        this.level_one_category_name = level_one_category_name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPict_url() {
        return pict_url;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public String getReserve_price() {
        return reserve_price;
    }

    public void setReserve_price(String reserve_price) {
        this.reserve_price = reserve_price;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getShop_title() {
        return shop_title;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setWhite_image(String white_image) {
        this.white_image = white_image;
    }

    /**
     * Returns the final price text unparsed; a caller formatting it as money must cope with null
     * or non-numeric text.
     */
    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }
}
