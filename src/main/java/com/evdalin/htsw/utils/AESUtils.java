package com.evdalin.htsw.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding decryption with a text key and IV (e.g. the two halves of an MD5 hex).
 */
public class AESUtils {
    /**
     * @param data cipher text as hex, or Base64 when it is not hex
     * @return the UTF-8 plain text
     */
    public static String decrypt(String data, String key, String iv) throws Exception {
        byte[] bytes;
        // Only even-length all-hex text is read as hex. Anything else, including odd-length hex
        // and the empty string, goes to Base64.
        if (data.matches("([0-9a-fA-F]{2})+")) {
            bytes = new byte[data.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
            }
        } else {
            bytes = Base64.decode(data, Base64.DEFAULT);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Key and IV are the UTF-8 bytes of the strings: a 16-character key gives AES-128, and the
        // IV must come to 16 bytes.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }
}
