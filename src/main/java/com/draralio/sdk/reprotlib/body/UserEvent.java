package com.draralio.sdk.reprotlib.body;

/** User actions the SDK reports. */
public enum UserEvent {
    /**
     * name() is sent as the event field, so a rename changes what the server receives.
     */
    CLICK_FOLLOW, REC_PLAY, TOPIC_SHOW, TOPIC_CLICK
}
