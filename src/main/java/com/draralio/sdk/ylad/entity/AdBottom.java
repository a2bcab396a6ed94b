package com.draralio.sdk.ylad.entity;

/** The network-side ids of an ad slot: the network (alli) and its placement id (psid). */
public class AdBottom {
    /**
     * No setters, so both values must be filled when the object is built.
     */
    private int alli;
    private String psid;

    public int getAlli() {
        return alli;
    }

    public String getPsid() {
        return psid;
    }
}
