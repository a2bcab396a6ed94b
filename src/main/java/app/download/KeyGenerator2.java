package app.download;

import app.sdk.ui.util.DigestUtil;

/** Keys of downloads: the MD5 of their key text. */
class KeyGenerator2 {
    static String generate(String text) {
        // Null or empty text gives a null key, not the digest of nothing.
        return StringUtils2.isEmpty(text) ? null : DigestUtil.digest(text);
    }
}
