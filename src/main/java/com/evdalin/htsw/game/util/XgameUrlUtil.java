/*
 * Builds a signed game-page URL: each parameter goes both into a Uri.Builder query, which
 * URL-encodes it, and into a key-sorted map. The sign is the MD5 of the Base64 form of the sorted
 * values joined by "#" with a secret at the end. Device parameters are the OAID on API 29 and up,
 * otherwise device_id, imei1 and imei2, each only when non-empty. The static map is replaced at
 * the start of every call and read only inside that call.
 */
package com.evdalin.htsw.game.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.evdalin.htsw.activity.YxzActivity;
import com.evdalin.htsw.utils.OaidUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class XgameUrlUtil {
    public static final String TAOJIN_URL = "https://apps.xyouxi.cn/";
    private static TreeMap<String, String> map;

    public static String buildUrl(Context con,String round_id) {
        String uid = YxzActivity.INVITAION_CODE;
        String oaid = OaidUtils.getDeviceId(con);
        // This comparator gives plain String order, so keys sort as device_id, imei1, imei2,
        // mobile_model, mt_id, mt_user_id, oaid, round_id, sys_ver.
        map=new TreeMap<String, String>(new Comparator<String>() {
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        Uri.Builder builder = Uri.parse(TAOJIN_URL).buildUpon();
        builder.appendQueryParameter("mt_id", "YOUR_XGAME_MT_ID");
        map.put("mt_id", "YOUR_XGAME_MT_ID");
        builder.appendQueryParameter("round_id", round_id);
        map.put("round_id", round_id);

        if (!TextUtils.isEmpty(uid)) {
            builder.appendQueryParameter("mt_user_id", uid);
            map.put("mt_user_id", uid);
        }
        if (Build.VERSION.SDK_INT >= 29) {
            // The OAID is added even when empty, unlike the pre-29 identifiers, which are skipped
            // when empty.
            builder.appendQueryParameter("oaid", oaid);
            map.put("oaid", oaid);
        } else {
            String deviceid = DeviceUtil.getDeviceId(con);
            if (!TextUtils.isEmpty(deviceid)) {
                builder.appendQueryParameter("device_id", deviceid);
                map.put("device_id", deviceid);
            }
            String imei1 = DeviceUtil.getImeiForSlot(con, 0);
            if (!TextUtils.isEmpty(imei1)) {
                builder.appendQueryParameter("imei1", imei1);
                map.put("imei1", imei1);
            }
            String imei2 = DeviceUtil.getImeiForSlot(con, 1);
            if (!TextUtils.isEmpty(imei2)) {
                builder.appendQueryParameter("imei2", imei2);
                map.put("imei2", imei2);
            }
        }

        //手机型号
        String mobileModel = DeviceUtil.getPhoneModel();
        if (!TextUtils.isEmpty(mobileModel)) {
            builder.appendQueryParameter("mobile_model", mobileModel);
            map.put("mobile_model", mobileModel);

        }

        //系统版本号
        String sysVer = DeviceUtil.getSystemVersion();
        if (!TextUtils.isEmpty(sysVer)) {
            builder.appendQueryParameter("sys_ver", sysVer);
            map.put("sys_ver", sysVer);
        }

        // 按键排序后的参数值以#连接，末尾拼接秘钥
        StringBuilder builder3 = new StringBuilder();
        // Only values are joined, never keys; values "a" and "b" give "a#b#" before the secret.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder3.append(entry.getValue());
            builder3.append("#");
        }
        builder3.append("YOUR_XGAME_SECRET");//完整的秘钥
        String ye = builder3.toString();
        // NO_WRAP keeps the Base64 text on one line, since an added newline would change the hash.
        byte[] encode = Base64.encode(ye.getBytes(), Base64.NO_WRAP);
        String vv = "";
        try {
            vv = new String(encode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String enMD5 = encryptMD5(vv);
        // The sign is lowercase hex, so query encoding leaves it unchanged.
        builder.appendQueryParameter("sign", enMD5);
        return builder.toString();
    }

    /**
     * Instruction:对字符串进行md5加密
     */
    private static String encryptMD5(String xx) {
        MessageDigest MD5;
        byte[] bb = null;
        try {
            MD5 = MessageDigest.getInstance("MD5");
            bb = MD5.digest(xx.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        }
        int i;
        if (bb != null) {
            StringBuilder sb = new StringBuilder(bb.length * 2);
            for (int b : bb) {
                i = b;
                // For example byte -16 becomes 240, written "f0"; values under 16 get a leading
                // "0".
                i = i & 0x000000FF;//取低八位有效值
                if (i < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
            return sb.toString();
        }
        return null;
    }
}
