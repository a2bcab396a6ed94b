package app.sdk.ui.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 digests as lower-case hex. */
public class DigestUtil {
    /** The MD5 of the text as 32 hex digits, or null for null text. */
    public static String digest(String text) {
        if (text == null) {
            return null;
        }
        try {
            // UTF-8 is fixed so the digest does not depend on the platform's default charset.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                // The mask stops sign extension and %02x pads: byte -1 gives "ff", byte 5 gives
                // "05", so 16 bytes give 32 digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A failure gives null, as null text does.
            return null;
        }
    }
}
