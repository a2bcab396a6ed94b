package com.cmcm.cmgame.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Digests of request parameters. */
public final class ParamUtils {
    private ParamUtils() {
    }

    /** Lower-case hex MD5 of the text, or null when it can't be made. */
    public static String getMd5(String text) {
        if (text == null) return null;
        try {
            StringBuilder hex = new StringBuilder();
            // UTF-8 bytes, so non-ASCII text gives the same digest on every device.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Two hex digits per byte with a leading zero, so the result is always 32
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
