package com.draralio.sdk.ylad.entity;

import java.util.List;

/** The ads of one position (and channel): ids and where they go (mark_pos, JSON {"pos":"min[,max]"}). */
public class AdPageConfig {
    private String position;
    private String channel_id;
    private List<AdIDConfig> id_configs;
    /**
     * Raw JSON text; e.g. {"pos":"3,10"} means min 3 and max 10, while {"pos":"3"} has no max.
     */
    private String mark_pos;

    public String getPosition() {
        return position;
    }

    public String getChannel_id() {
        return channel_id;
    }

    /**
     * The getter name differs from the field, which keeps the server's key.
     */
    public List<AdIDConfig> getIdConfigs() {
        return id_configs;
    }

    public String getMark_pos() {
        return mark_pos;
    }
}
