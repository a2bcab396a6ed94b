package com.cmcm.cmgame.adnew.source;

/** The network an ad came from, as the host's ad callback names it (the show id, e.g. "穿山甲"). */
public class AdSource {
    /**
     * Set once at construction and never changed.
     */
    private final String sourceType;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }
}
