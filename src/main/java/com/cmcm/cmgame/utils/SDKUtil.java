/*
 * Reads and flips developer switches stored through PreferencesUtils and builds game URLs by
 * appending query pairs; appendCommonParams chains appendEncodedParam, which encodes key and
 * value, into appendParam, which adds a pair only when it is absent.
 */
package com.cmcm.cmgame.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public class SDKUtil {
    /**
     * True on API level 22 and below.
     */
    public static boolean isLegacySdk() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean isVconsoleOpen() {
        return PreferencesUtils.getBoolean("sp_sdk_console_switch", false);
    }

    public static boolean isFirstPackageSwitchOn() {
        return PreferencesUtils.getBoolean("sp_sdk_first_package_switch", false);
    }

    public static boolean isWriteLogOpen() {
        return PreferencesUtils.getBoolean("sp_sdk_write_log_switch", false);
    }

    /**
     * True for a non-null code of five or more characters.
     */
    public static boolean isValidCode(String code) {
        return !TextUtils.isEmpty(code) && code.length() >= 5;
    }
    public static void toggleFirstPackageSwitch() {
        PreferencesUtils.putBoolean("sp_sdk_first_package_switch",!isFirstPackageSwitchOn());
    }

    public static void toggleVconsole() {
        PreferencesUtils.putBoolean("sp_sdk_console_switch", !isVconsoleOpen());
    }

    public static void setWriteLogOpen(boolean open) {
         PreferencesUtils.putBoolean("sp_sdk_write_log_switch", open);
     }

    /**
     * Presence is a plain substring test anywhere in uri. Otherwise p joins with & when a ?
     * exists, else with ?: "a" plus "k=1" gives "a?k=1", and that plus "m=2" gives "a?k=1&m=2".
     */
    public static String appendParam(String uri, String p) {
        if (TextUtils.isEmpty(uri)) {
            return uri;
        }
        if (!uri.contains(p)) {
            return uri + (uri.contains("?") ? "&" : "?") + p;
        }
        return uri;
    }

    public static String appendEncodedParam(String uri, String k, String v) {
        return appendParam(uri, Uri.encode(k) + "=" + Uri.encode(v));
    }

    public static String appendCommonParams(String uri) {
        Context context = AccountCallbackHolder.getContext();
        String mToken = uri;
        // vconsole is added only while the console switch is on; the six pairs below are appended
        // on every call, in this order.
        if (SDKUtil.isVconsoleOpen()) {
            mToken = SDKUtil.appendEncodedParam(mToken, "vconsole", "true");
        }
        mToken = SDKUtil.appendEncodedParam(mToken, "cn", AccountCallbackHolder.getCn());
        mToken = SDKUtil.appendEncodedParam(mToken, "uid", Long.toString(AccountCallbackHolder.getUid()));
        mToken = SDKUtil.appendEncodedParam(mToken, "xaid", DeviceUtils.getAndroidId(context));
        mToken = SDKUtil.appendEncodedParam(mToken, "brand", DeviceUtils.getPhoneBrand());
        mToken = SDKUtil.appendEncodedParam(mToken, "model", DeviceUtils.getPhoneModel());
        mToken = SDKUtil.appendEncodedParam(mToken, "api_level", Integer.toString(DeviceUtils.getPhoneSDKByInt()));
        return mToken;
    }
}
