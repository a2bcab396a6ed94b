/*
 * Builds launch URLs for several external offer-wall pages, each joining a fixed app or media id,
 * the user id read from YxzActivity.INVITAION_CODE and one or more device identifiers into a query
 * string. Device identifiers come from OAID, IMEI, MEID or ANDROID_ID helpers, and several
 * builders choose between them at SDK level 29, where plain IMEI reads stop working for ordinary
 * apps. Most builders add a keycode or sign computed as MD5 over some of the same values plus a
 * secret, so a value changed in the query must also change in the signed string. No state is kept;
 * each call reads the device and the static invite code afresh, so that code must be set before
 * any builder runs.
 */
package com.evdalin.htsw.game.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ayl.deviceinfo.util.IMEIUtil;
import com.blankj.utilcode.util.PhoneUtils;
import com.evdalin.htsw.activity.YxzActivity;
import com.evdalin.htsw.utils.Md5Utils;
import com.evdalin.htsw.utils.OaidUtils;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import jfq.wowan.com.myapplication.PlayMeUtil;

public class UrlUtil {
    /**
     * Joins OAID, IMEI for slots 0 and 1 and MEID with no separator; a null piece is appended by
     * StringBuilder as the text "null". Only getQuwan uses it, for its deviceids parameter.
     */
    private static String getDeviceids(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(OaidUtils.getDeviceId(context));
        sb.append(DeviceIdUtils.getImei(context, 0));
        sb.append(DeviceIdUtils.getImei(context, 1));
        sb.append(PhoneUtils.getMEID());
        return sb.toString();
    }

    /**
     * SignUtil receives the four parameters and the secret and returns the whole query string,
     * which is appended after "?".
     */
    public static String getDuoyu(Context context) {
        Map map = new HashMap<>();
        map.put("media_id", "YOUR_DUOYOU_MEDIA_ID");
        map.put("user_id", YxzActivity.INVITAION_CODE);
        map.put("device_type", "2");
        map.put("device_ids", DeviceIdUtils.getDeviceIds(context));
        return "https://h5.ads66.com/?" + SignUtil.getSignWithParams(map, "YOUR_DUOYOU_SECRET");
    }

    /**
     * Returns the IMEI, falling back to ANDROID_ID; a null context gives "".
     */
    public static String getDeviceid(Context context) {

        if (context == null) {

            return "";

        }

        try {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String imei = tm.getDeviceId();

            // An empty or null IMEI is replaced by ANDROID_ID only on API 29 and up; below that
            // the empty value is returned as is.
            if (TextUtils.isEmpty(imei) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            }

            return imei;

        } catch (Exception e) {

            // Any exception, such as a SecurityException when the phone-state permission is
            // missing, also falls back to ANDROID_ID.
            e.printStackTrace();

            String imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            return imei;

        }

    }

    public static String getQuwan(Context con) {
        String did = OaidUtils.getDeviceId(con);
        String uid = YxzActivity.INVITAION_CODE;
        // For example uid "12" becomes 156, whose octal form is "234", and that text is used in
        // both the userid parameter and the key.
        if (TextUtils.isDigitsOnly(uid)) {
            uid = "" + Integer.toOctalString(Integer.parseInt(uid) * 13);// 数字uid乘以13后转成8进制
        }
        String deviceid = "deviceid=" + did;
        String userid = "userid=" + uid;
        String pid = "YOUR_QUWAN_PID";
        // The signed string uses the single OAID and the literal 2, which matches ptype=2, not the
        // deviceids list sent in the query.
        String key = Md5Utils.md5(pid + did + 2 + uid + "YOUR_QUWAN_KEY").toLowerCase();
        String keycode = "keycode=" + key;
        String ds = "deviceids=" + getDeviceids(con);
        String os_version = "os_version=" + Build.VERSION.SDK_INT;
        return "http://xq.xiaobeid.com/integrawall?ptype=2&" + deviceid + "&pid=" + pid + "&" + userid + "&" + keycode + "&newversion=1&" + ds + "&" + os_version;
    }


    /**
     * The path must not already contain a query, since "?" is appended directly; no value is
     * URL-encoded.
     */
    public static String getXiangwan(Context con, String path) {
        String uid = YxzActivity.INVITAION_CODE;
        StringBuilder mBuilder = new StringBuilder(path);
        mBuilder.append("?");
        mBuilder.append("ptype=2");
        String deviceid;
        // Below API 29 the deviceid is the IMEI, otherwise the OAID; keycode is computed over
        // whichever was chosen.
        if (Build.VERSION.SDK_INT < 29) {
            deviceid = IMEIUtil.getIMEI(con);
        } else {
            deviceid = OaidUtils.getDeviceId(con);
        }
        mBuilder.append("&");
        mBuilder.append("deviceid=" + deviceid);
        String pid = "YOUR_XIANGWAN_PID";
        mBuilder.append("&");
        mBuilder.append("pid=" + pid);
        mBuilder.append("&");
        mBuilder.append("userid=" + uid);
        String xwDid = "";
        if (Build.VERSION.SDK_INT >= 29) {
            xwDid = OaidUtils.getDeviceId(con);
        } else {
            // getIMEI and getMEID return "" when the read fails, so a phone with no MEID yields a
            // value such as "imeiA,imeiB," with a trailing comma.
            xwDid = getIMEI(con, 0) + "," + getIMEI(con, 1) + "," + getMEID(con);
        }
        mBuilder.append("&");
        mBuilder.append("xwdeviceid=" + xwDid);

        int ptype = 2;
        String key = "YOUR_XIANGWAN_KEY";
        // ptype is appended as the decimal text "2", matching the ptype=2 already in the query.
        String keycode = string2MD5(pid + deviceid + ptype + uid + key).toLowerCase();
        mBuilder.append("&");
        mBuilder.append("keycode=" + keycode);

        Log.i("XiangWanwan", "getXiangwan: " + mBuilder.toString());
        return mBuilder.toString();
    }

    /**
     * 将字符串转成MD5值
     */
    public static String string2MD5(String string) {
        // Null or empty input returns "" rather than the hash of an empty string.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0 to 255, so byte -1 becomes "ff"
                // and 10 becomes "a", padded below to "0a"; the result is always 32 hex
                // characters.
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
        return "";
    }

    /**
     * Looks up getImei(int) by reflection on the manager's runtime class; any failure, including a
     * missing method or a permission error, leaves "", while a null returned by getImei passes
     * through as null.
     */
    public static String getIMEI(Context context, int position) {
        String imei = "";
        try {
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> telephonyClass = Class.forName(telMgr.getClass().getName());
            Method method = telephonyClass.getMethod("getImei", int.class);
            imei = (String) method.invoke(telMgr, position);
        } catch (Exception e) {
        }
        return imei;
    }

    /**
     * getDeclaredMethod finds only methods declared on the runtime class itself, not inherited
     * ones; a lookup failure or a null result both give "".
     */
    public static String getMEID(Context context) {
        String meid = "";

        TelephonyManager mTm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> mm = mTm.getClass();
            Method declaredMethod = mm.getDeclaredMethod("getMeid");

            meid = (String) declaredMethod.invoke(mTm);
            if (meid == null) {
                meid = "";
            }
        } catch (Throwable e) {
        }
        return meid;
    }

    /**
     * Delegates to Tj91UrlUtil.buildUrl with the user id, OAID, base URL, app id and key.
     */
    public static String get91TjPath(Context context) {
        String uid = YxzActivity.INVITAION_CODE;
        String oaid = OaidUtils.getDeviceId(context);
        String taojinurl_1 = "https://app.91taojin.com.cn/";
        String appid = "YOUR_91TJ_APPID";
        String key = "YOUR_91TJ_KEY";
        String purl = Tj91UrlUtil.buildUrl(context, uid, oaid, taojinurl_1, appid, key);
        return purl;
    }

    /**
     * keycode: appid+deviceid+msaoaid+androidosv+type+unique_id+appsecret md5 小写
     */
    public static String getXiquUrl(Context con) {
        String uid = YxzActivity.INVITAION_CODE;
        // Uses getDeviceId, which has no ANDROID_ID fallback, unlike getDeviceid used by getWowan.
        String deviceid = getDeviceId(con);
        String msaoaid = OaidUtils.getDeviceId(con);
        int androidosv = Build.VERSION.SDK_INT;
        // appsign carries the same uid that goes into the signed string.
        String appsign = uid;

        String appid = "YOUR_XIQU_APPID";
        String type = "2";
        String appsecret = "YOUR_XIQU_SECRET";
        // The order must follow the documented keycode formula; androidosv joins as its decimal
        // SDK level, for example 30, and type "2" matches ptype=2.
        String originalKey = appid + deviceid + msaoaid + androidosv + type + uid + appsecret;
        String keycode = string2MD5(originalKey).toLowerCase();

        StringBuilder sb = new StringBuilder();
        sb.append("https://h5.wangzhuantianxia.com/try/try_list_plus.aspx");
        sb.append("?");
        sb.append("ptype=2");
        sb.append("&");
        sb.append("deviceid=" + deviceid);
        sb.append("&");
        sb.append("appid=" + appid);
        sb.append("&");
        sb.append("msaoaid=" + msaoaid);
        sb.append("&");
        sb.append("androidosv=" + androidosv);
        sb.append("&");
        sb.append("appsign=" + appsign);
        sb.append("&");
        sb.append("keycode=" + keycode);
        sb.append("&");
        sb.append("version=2");
        return sb.toString();
    }

    /**
     * Returns "" when the manager is null or the read throws; a null from getDeviceId is returned
     * as null.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceid = "";
        if (tm != null) {
            try {
                deviceid = tm.getDeviceId();
            } catch (Exception e) {

            }
        }
        return deviceid;
    }


    public static String getWowan(Context context) {
        int t = 2;
        String cid = "YOUR_WOWAN_CID";
        String cuid = YxzActivity.INVITAION_CODE;
        String deviceid = getDeviceid(context);
        // The millisecond timestamp is signed, so each call produces a different keycode.
        long unixt = System.currentTimeMillis();
        String secret = "YOUR_WOWAN_SECRET";
        String s = "t=" + t + "&cid=" + cid + "&cuid=" + cuid + "&deviceid=" + deviceid + "&unixt=" + unixt;

        // Only the five parameters in s plus the secret are signed by PlayMeUtil.encrypt.
        String keycode = PlayMeUtil.encrypt(s + secret);
        String model = "";
        String osversion = "";
        try {
            osversion = android.os.Build.VERSION.RELEASE;
            model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Everything appended here comes after signing, so oaid, model and OS version are not
        // covered by the keycode.
        s += "&keycode=" + keycode + "&issdk=" + 1 + "&sdkver=1.0&oaid=" + OaidUtils.getDeviceId(context) + "&osversion=" + osversion + "&phonemodel=" + model + "&listtype=1";
        String url = "https://m.playmy.cn/View/Wall_AdList.aspx?" + s;
        String appid = "YOUR_WOWAN_APPID";
        if (!TextUtils.isEmpty(appid)) {
            url += ("&appid=" + appid);
        }
        String appname = "安卓端";
        if (!TextUtils.isEmpty(appname)) {
            // The app name holds non-ASCII characters, so it is encoded; the one-argument encode
            // uses the platform default charset, which is UTF-8 on Android.
            url += ("&appname=" + URLEncoder.encode(appname));
        }
        return url;
    }


    /**
     * The url must carry no query of its own, since "?" is appended directly.
     */
    public static String getJuxiangwanPath(Context context, String url) {
        String userid = YxzActivity.INVITAION_CODE;
        StringBuilder builder = new StringBuilder(url);
        builder.append("?");
        String mediaid = "YOUR_JUXIANGWAN_MID";
        String token = "YOUR_JUXIANGWAN_TOKEN";
        builder.append("mid=" + mediaid);
        builder.append("&");
        builder.append("resource_id=" + userid);
        builder.append("&");
        builder.append("token=" + token);
        String distince_id = "";
        String sysver = "";
        // API 29 and up sends oaid with sysver "10"; older devices send the IMEI as device with
        // sysver "9", a fixed bucket rather than the real version.
        if (Build.VERSION.SDK_INT >= 29) {
            distince_id = OaidUtils.getDeviceId(context);
            builder.append("&");
            builder.append("oaid=" + distince_id);
            sysver = "10";
        } else {
            distince_id = DeviceUtil.getIMEI(context);
            builder.append("&");
            builder.append("device=" + distince_id);
            sysver = "9";
        }
        builder.append("&");
        builder.append("sysver=" + sysver);

        // The sign covers only media id, user id and token, so the device parameters can change
        // without changing it.
        StringBuilder sb = new StringBuilder();
        sb.append(mediaid);
        sb.append(userid);
        sb.append(token);
        String sign = Md5Utils.md5(sb.toString());
        builder.append("&");
        builder.append("sign=" + sign);
        return builder.toString();
    }

    public static String getYuwanPath(Context context, String url) {
        String uid = YxzActivity.INVITAION_CODE;
        StringBuilder sb = new StringBuilder(url);
        sb.append("?");
        sb.append("platform=1");
        String deviceid = "";
        String oaid = "";
        // Exactly one of deviceid and oaid is filled by SDK level; the other is still sent, as an
        // empty parameter.
        if (Build.VERSION.SDK_INT >= 29) {
            oaid = OaidUtils.getDeviceId(context);
        } else {
            deviceid = IMEIUtil.getImeiOrMeid(context);
        }
        sb.append("&");
        sb.append("deviceIdentity=" + deviceid);
        String appid = "YOUR_YUWAN_APPID";
        sb.append("&");
        sb.append("appId=" + appid);
        sb.append("&");
        sb.append("oaid=" + oaid);
        sb.append("&");
        sb.append("mediaUserId=" + uid);

        String notifyKey = "YOUR_YUWAN_NOTIFY_KEY";
        String flag="1";
        // The signed order is notifyKey, appid, deviceid, uid, oaid, flag; an empty identifier
        // adds nothing, and flag "1" is signed but never sent in the query.
        String sign = Md5Utils.md5(notifyKey+appid+deviceid+uid+oaid+flag);
        sb.append("&");
        sb.append("sign=" + sign);



        return sb.toString();
    }

}
