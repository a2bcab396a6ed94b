package com.draralio.sdk.ylad.entity;

/** An ad network app the config names. */
public class AppConfigEntity {
    /**
     * Null until filled, since there is no setter.
     */
    private String id;

    public String getId() {
        return id;
    }
}
