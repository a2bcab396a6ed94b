package com.cmcm.cmgame.gamedata.bean;

import java.util.Map;

/** The ad config file: per channel ("common" for all) its ad settings; fromRemote when it came from the server. */
public class CmGameAdConfig {
    private Map<String, Object> adConfig;
    /**
     * Transient, so Gson neither reads nor writes it; set after loading to record the source.
     */
    private transient boolean fromRemote;

    public Map<String, Object> getAdConfig() {
        return adConfig;
    }

    public boolean isFromRemote() {
        return fromRemote;
    }

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }
}
