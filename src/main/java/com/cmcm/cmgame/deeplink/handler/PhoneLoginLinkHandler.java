/*
 * Opens PhoneLoginActivity for links that carry a non-empty from parameter, but only while phone
 * login is enabled in SdkConfig. The from value is parsed to an int before the activity starts.
 */
package com.cmcm.cmgame.deeplink.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.activity.PhoneLoginActivity;
import com.cmcm.cmgame.deeplink.DeepLinkHandler;
import com.cmcm.cmgame.utils.SdkConfig;

/**
 * 手机登录跳转
 *
 */
public class PhoneLoginLinkHandler implements DeepLinkHandler {

    @Override
    public boolean canHandle(Uri uri) {
        // Links are refused outright while phone login is disabled, whatever their parameters.
        if (!SdkConfig.isPhoneLoginEnabled()) {
            return false;
        }
        String from = uri.getQueryParameter("from");
        if (TextUtils.isEmpty(from)) {
            return false;
        }
        return true;
    }

    @Override
    public void route(Context context, Uri uri) {
        String fromS = uri.getQueryParameter("from");
        int from = parseFrom(fromS);

        // canHandle guarantees that from is non-empty, but not that it is numeric; parseFrom maps
        // non-numeric text to 0.
        PhoneLoginActivity.start(context, from);
    }

    /**
     * Returns 0 for null, empty or unparsable input; e.g. "12a" yields 0 and "3" yields 3.
     */
    private int parseFrom(String fromS) {
        int from = 0;
        try {
            if (!TextUtils.isEmpty(fromS)) {
                from = Integer.parseInt(fromS);
            }
        } catch (Exception e) {
            from = 0;
        }
        return from;
    }
}
