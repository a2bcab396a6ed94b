/*
 * Gson reads the requested games into this class, which reuses the layout reply's common status
 * block.
 */
package com.cmcm.cmgame.gamedata.response;

import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of /operate/layout/games: the games asked for and the order version. */
public class GetGameInfoRes {
    @SerializedName("resp_common")
    private GetLayoutRes.RespCommon respCommon;
    @SerializedName("order_version")
    private int orderVersion;
    @SerializedName("data")
    private List<GameInfoWrapper> data;

    public int getOrderVersion() {
        return orderVersion;
    }

    public List<GameInfoWrapper> getData() {
        return data;
    }

    /**
     * A reply with no resp_common fails, and so does one whose ret is non-zero. RespCommon's ret
     * defaults to -1, so a status block that lacks ret also fails.
     */
    public boolean isNotSuccessful() {
        return respCommon == null || respCommon.getRet() != 0;
    }
}
