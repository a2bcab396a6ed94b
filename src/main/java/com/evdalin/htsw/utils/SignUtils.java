/*
 * Signs request parameters. getSign concatenates the map's key/value pairs in sorted key order,
 * skipping any "sign" entry, and HMAC-SHA256s that string with the given key into uppercase hex. A
 * separate md5 helper returns a lowercase hex digest.
 */
package com.evdalin.htsw.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {
    public static String getSign(Map<String, String> map, String key) {
        // For {b=2, a=1, sign=x}, the canonical string is "a1b2".
        String canonical = requestMap2Str(map);

        return hmacSHA256Encrypt(canonical, key);
    }

    private static String hmacSHA256Encrypt(String encryptText, String encryptKey) {
        String result = "";
        try {
            SecretKeySpec signinKey = new SecretKeySpec(encryptKey.getBytes("UTF-8"), "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signinKey);

            byte[] rawHmac = mac.doFinal(encryptText.getBytes("UTF-8"));
            result = bytesToHexString(rawHmac);
        } catch (Exception e) {
            e.printStackTrace();

            // Failure yields null, so getSign returns null; success yields 64 hex characters.
            return null;
        }
        return result;
    }

    private static String requestMap2Str(Map<String, String> map) {
        String[] keys = map.keySet().toArray(new String[0]);
        // Keys sort in natural String order, so uppercase letters come before lowercase ones.
        Arrays.sort(keys);

        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (key.equals("sign")) {
                continue;
            }
            // Keys and values are joined with no separators; a null value appends the text "null".
            sb.append(key).append(map.get(key));
        }

        return sb.toString();
    }

    public static String bytesToHexString(byte[] bArray) {
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // Masking maps negative bytes to 0 to 255, so -1 becomes "ff" and is appended as "FF";
            // 0x0A becomes "a", padded to "0A".
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }

    public static String md5(String string) {
        // Null or empty input returns "" instead of a digest.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // Uses the platform default charset for the bytes.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable.
        return "";
    }
}
