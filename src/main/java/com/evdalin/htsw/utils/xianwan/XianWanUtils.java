package com.evdalin.htsw.utils.xianwan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.evdalin.htsw.App;
import com.evdalin.htsw.BuildConfig;
import com.evdalin.htsw.game.ui.XWanH5Activity;
import com.evdalin.htsw.utils.DeviceUtils;
import com.evdalin.htsw.utils.Md5Utils;
import com.evdalin.htsw.utils.Util;

/**
 * Opens the XianWan offer-wall detail page of an ad in the in-app H5 screen.
 */
public class XianWanUtils {
    private static final String DETAIL_URL = "https://h5.17xianwan.com/try/try_cpl_plus.aspx";

    /**
     * @param adid     the ad's id from the XianWan list
     * @param deviceId the OAID (msaoaid) the list was requested with
     */
    public static void jumpToXWDetails(String adid, String deviceId) {
        Context context = App.getContext();
        String imei = DeviceUtils.getDeviceId(context);
        // This is the API level, e.g. "29", not the release name.
        String osv = String.valueOf(Build.VERSION.SDK_INT);
        // keycode = md5(appid + deviceid + msaoaid + androidosv + ptype + appsign + appsecret), as for the list
        String keycode = Md5Utils.md5(BuildConfig.XW_ID + imei + deviceId + osv + "2" + Util.USERID + BuildConfig.XW_KEY);
        // These query values are the same ones hashed into keycode. Changing one here but not
        // above makes the key mismatch.
        String url = Uri.parse(DETAIL_URL).buildUpon()
                .appendQueryParameter("ptype", "2")
                .appendQueryParameter("androidosv", osv)
                .appendQueryParameter("msaoaid", deviceId)
                .appendQueryParameter("appid", BuildConfig.XW_ID)
                .appendQueryParameter("deviceid", imei)
                .appendQueryParameter("appsign", Util.USERID)
                .appendQueryParameter("keycode", keycode)
                .appendQueryParameter("adid", adid)
                .appendQueryParameter("xwversion", "2")
                .toString();
        // The context is the application context, and Android requires FLAG_ACTIVITY_NEW_TASK to
        // start an Activity from a non-Activity context.
        context.startActivity(new Intent(context, XWanH5Activity.class).putExtra("url_path", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
