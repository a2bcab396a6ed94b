/*
 * Holds the ad configuration answer as Gson reads it. The encrypted payload arrives as the string
 * in data. A caller decrypts and parses it and stores the result with setRealData, so getRealData
 * is null until that happens. The nested Data class maps the decrypted JSON. Fields marked with
 * SerializedName take the snake_case keys shown, while ad_list and feed_play are matched by their
 * own field names.
 */
package com.draralio.sdk.ylad.entity;

import com.draralio.sdk.common.net.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The ad config answer: data is encrypted; realData is what it decrypts to. */
public class YLAdConfigEntity extends BaseEntity {
    /**
     * Filled only by Gson from the answer; nothing in this class writes it.
     */
    private String data;
    private Data realData;

    public String getData() {
        return data;
    }

    public Data getRealData() {
        return realData;
    }

    public void setRealData(Data realData) {
        this.realData = realData;
    }

    public static class Data {
        private List<AdPageConfig> ad_list;
        private int feed_play;
        @SerializedName("click_config")
        private AdClickConfig adClickConfig;
        @SerializedName("show_config")
        private AdShowConfig adShowConfig;
        @SerializedName("trade_code")
        private String tradeCode;
        @SerializedName("app_configs")
        private List<AppConfigEntity> appConfigs;
        @SerializedName("out_config")
        private OutAdConfig outConfig;

        public List<AdPageConfig> getAd_list() {
            return ad_list;
        }

        public int getFeed_play() {
            return feed_play;
        }

        public AdClickConfig getAdClickConfig() {
            return adClickConfig;
        }

        public AdShowConfig getAdShowConfig() {
            return adShowConfig;
        }

        public String getTradeCode() {
            return tradeCode;
        }

        public List<AppConfigEntity> getAppConfigs() {
            return appConfigs;
        }

        public OutAdConfig getOutConfig() {
            return outConfig;
        }
    }
}
