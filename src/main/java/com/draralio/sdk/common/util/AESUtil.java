package com.draralio.sdk.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC/PKCS5Padding over Base64 text; key and iv are taken as UTF-8 bytes, zero-padded or cut to 16. */
public class AESUtil {
    private final byte[] key;
    private final byte[] iv;

    public AESUtil(String key, String iv) {
        // Keys longer than 16 bytes are cut and shorter ones padded with zero bytes, so AES-128 is
        // always used.
        this.key = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        this.iv = Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16);
    }

    /** Decrypts Base64 text (as bytes) to the plain bytes. */
    public byte[] decrypt(byte[] base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // Bad Base64, a wrong key or broken padding throw, and the exception goes to the caller.
        return cipher.doFinal(Base64.decode(base64, Base64.DEFAULT));
    }
}
