package com.draralio.sdk.ylad.entity;

/** One ad id of a page: its mark type and the style it shows in. */
public class AdIDConfig {
    /**
     * Both stay null when the config leaves them out.
     */
    private String mtid;
    private String style;

    public String getMtid() {
        return mtid;
    }

    public String getStyle() {
        return style;
    }
}
