package com.syterex.omgvideoplayer.cache;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Turns a source url into a file-name-safe cache key (its MD5 in hex). */
public final class CacheKeys {
    private CacheKeys() {
    }

    public static String toKey(String url) {
        try {
            // UTF-8 is fixed, so the same url gives the same key whatever the default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) keeps the value positive, and %032x pads it to 32 chars. A digest
            // starting 0x0a gives "0a...", not "a...".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
