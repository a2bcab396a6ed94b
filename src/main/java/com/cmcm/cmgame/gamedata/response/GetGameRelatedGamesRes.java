package com.cmcm.cmgame.gamedata.response;

import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of the related-games recommendation: ret 0 is success. */
public class GetGameRelatedGamesRes {
    /**
     * Defaults to -1, so a reply that omits ret reads as failed rather than successful.
     */
    @SerializedName("ret")
    private int ret = -1;
    @SerializedName("games")
    private List<CmRelatedGameBean> games;

    public boolean isSuccessful() {
        return ret == 0;
    }

    /**
     * Null when the reply has no games key.
     */
    public List<CmRelatedGameBean> getCmRelatedGameInfo() {
        return games;
    }
}
