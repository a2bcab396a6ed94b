package com.evdalin.htsw.game.util;

import android.net.Uri;

import com.evdalin.htsw.utils.Md5Utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signed query strings for offer-wall URLs.
 */
public class SignUtil {
    /**
     * Returns the parameters sorted by name as an encoded query string followed by
     * {@code sign=md5(k1=v1&k2=v2...&key=secret)} (values unencoded in the signed text).
     */
    public static String getSignWithParams(Map<String, String> params, String secret) {
        StringBuilder plain = new StringBuilder();
        Uri.Builder query = new Uri.Builder();
        // TreeMap sorts by key, so the signed text does not depend on the caller's map order; e.g.
        // {b=2, a=1} with secret s signs "a=1&b=2&key=s".
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            plain.append(e.getKey()).append('=').append(e.getValue()).append('&');
            query.appendQueryParameter(e.getKey(), e.getValue());
        }
        // The secret is only in the signed text and is never put in the query.
        plain.append("key=").append(secret);
        query.appendQueryParameter("sign", Md5Utils.md5(plain.toString()));
        return query.build().getEncodedQuery();
    }
}
