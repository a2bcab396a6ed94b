package com.cmcm.cmgame;

/**
 * The layout payload of the last layout reply: the server's opaque state that the SDK sends back
 * in the "payload" field of the common block of its requests.
 */
public final class LayoutPayloadStore {
    private static volatile String payload = "";

    private LayoutPayloadStore() {
    }

    public static void save(String value) {
        // The field is never null: it starts empty, and a null save stores empty.
        payload = value == null ? "" : value;
    }

}
