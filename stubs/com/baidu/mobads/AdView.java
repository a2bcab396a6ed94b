/*
 * Stand-in for the closed Baidu Mobile Ads SDK (not served here): the app sid the SDK is set up with.
 */
package com.baidu.mobads;

import android.content.Context;

public class AdView {
    private static String appSid = "";

    public static void setAppSid(Context context, String sid) {
        appSid = sid == null ? "" : sid;
    }

    public static String getAppSid() {
        return appSid;
    }
}
