/*
 * Builds the signed 91taojin wall URL. The parameters go into a TreeMap so they come out sorted by
 * key, and the non-empty ones are appended to the base URL while their values feed the signature.
 */
package com.evdalin.htsw.game.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.evdalin.htsw.utils.Md5Utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the signed 91taojin offer-wall URL; same scheme as {@link XgameUrlUtil}: the values
 * sorted by key, each followed by "#", then the key, Base64, MD5.
 */
public class Tj91UrlUtil {
    public static String buildUrl(Context con, String uid, String oaid, String baseUrl, String appid, String key) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("mt_id", appid);
        if (!TextUtils.isEmpty(uid)) map.put("mt_user_id", uid);
        // From API 29 on, only the OAID identifies the device; older systems send the device id
        // and both IMEI slots instead.
        if (Build.VERSION.SDK_INT >= 29) {
            map.put("oaid", oaid);
        } else {
            map.put("device_id", DeviceUtil.getDeviceId(con));
            map.put("imei1", DeviceUtil.getImeiForSlot(con, 0));
            map.put("imei2", DeviceUtil.getImeiForSlot(con, 1));
        }
        map.put("mobile_model", DeviceUtil.getPhoneModel());
        map.put("sys_ver", DeviceUtil.getSystemVersion());
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        StringBuilder sign = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            // Null or empty values (such as a missing OAID) are left out of both the query and the
            // signed text. This keeps the two covering the same parameters.
            if (TextUtils.isEmpty(e.getValue())) continue;
            builder.appendQueryParameter(e.getKey(), e.getValue());
            sign.append(e.getValue()).append('#');
        }
        sign.append(key);
        // For example, values "a" and "b" with key "k" give "a#b#k". That text is Base64-encoded
        // without line breaks and then MD5-hashed.
        builder.appendQueryParameter("sign", Md5Utils.md5(Base64.encodeToString(sign.toString().getBytes(), Base64.NO_WRAP)));
        return builder.toString();
    }
}
