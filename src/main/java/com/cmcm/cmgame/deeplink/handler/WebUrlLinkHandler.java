/*
 * Opens the http or https URL found in the url query parameter in CommonWebviewActivity, together
 * with a numeric source parameter. Links with any other url are neither accepted nor routed.
 */
package com.cmcm.cmgame.deeplink.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.cmcm.cmgame.activity.CommonWebviewActivity;
import com.cmcm.cmgame.deeplink.DeepLinkHandler;

/**
 * 网页直接跳转
 *
 */
public class WebUrlLinkHandler implements DeepLinkHandler {

    @Override
    public boolean canHandle(Uri uri) {
        String url = uri.getQueryParameter("url");
        return URLUtil.isNetworkUrl(url);
    }

    @Override
    public void route(Context context, Uri uri) {
        // route repeats the check, so a direct call with a non-web url does nothing.
        if (!canHandle(uri)) {
            return;
        }

        String url = uri.getQueryParameter("url");
        int source = parseSource(uri);
        CommonWebviewActivity.start(context, url, source);
    }

    /**
     * A missing or non-numeric source becomes 0, e.g. "web" gives 0 and "7" gives 7.
     */
    private int parseSource(Uri uri) {
        String sourceS = uri.getQueryParameter("source");
        int source = 0;
        try {
            if (!TextUtils.isEmpty(sourceS)) {
                source = Integer.parseInt(sourceS);
            }
        } catch (Exception e) {
            source = 0;
        }
        return source;
    }
}
