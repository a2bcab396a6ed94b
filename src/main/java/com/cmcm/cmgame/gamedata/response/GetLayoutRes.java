package com.cmcm.cmgame.gamedata.response;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of the layout requests: the cells of the scene, the games they name and the order version. */
public class GetLayoutRes {
    @SerializedName("resp_common")
    private RespCommon respCommon;
    @SerializedName("order_version")
    private int orderVersion;
    @SerializedName("layout")
    private List<CubeLayoutInfo> layout;
    @SerializedName("data")
    private List<GameInfoWrapper> data;

    /** ret 0 is success; payload is the server's opaque state the SDK sends back. */
    public static class RespCommon {
        /**
         * Defaults to -1 so a resp_common without ret is treated as failed.
         */
        @SerializedName("ret")
        private int ret = -1;
        @SerializedName("msg")
        private String msg;
        @SerializedName("payload")
        private String payload;

        public int getRet() {
            return ret;
        }

        /**
         * Kept as opaque text; it is not parsed here.
         */
        public String getPayload() {
            return payload;
        }
    }

    public RespCommon getRespCommon() {
        return respCommon;
    }

    public int getOrderVersion() {
        return orderVersion;
    }

    public List<CubeLayoutInfo> getLayout() {
        return layout;
    }

    public List<GameInfoWrapper> getData() {
        return data;
    }

    /**
     * Check this first; layout and data may still be null even on success.
     */
    public boolean isNotSuccessful() {
        return respCommon == null || respCommon.getRet() != 0;
    }
}
