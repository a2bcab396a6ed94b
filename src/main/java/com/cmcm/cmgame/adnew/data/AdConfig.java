package com.cmcm.cmgame.adnew.data;

import com.google.gson.annotations.SerializedName;

/** One ad slot of a page in the SDK's ad config: its id, type ("模板插屏", "信息流", ...) and network ("穿山甲", "优量汇"). */
public class AdConfig {
    /**
     * Gson fills these from the snake_case keys, and a missing key leaves null or 0.
     */
    @SerializedName("ad_id")
    private String adId;
    @SerializedName("ad_type")
    private String adType;
    @SerializedName("ad_source")
    private String adSource;
    @SerializedName("page_type")
    private String pageType;
    /**
     * The field name keeps its spelling (Acton) to match the getter.
     */
    @SerializedName("exposed_action")
    private int exposedActon;

    public String getAdId() {
        return adId;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getPageType() {
        return pageType;
    }

    public int getExposedActon() {
        return exposedActon;
    }
}
