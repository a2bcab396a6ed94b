/*
 * Accepts every link and opens LuckyDrawActivity, passing the numeric source query parameter as
 * the "source" extra, or 0 when it is absent or invalid.
 */
package com.cmcm.cmgame.deeplink.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.activity.LuckyDrawActivity;
import com.cmcm.cmgame.deeplink.DeepLinkHandler;

/**
 * 跳转抽奖页
 *
 */
public class LuckyDrawLinkHandler implements DeepLinkHandler {

    @Override
    public boolean canHandle(Uri uri) {
        // No parameters are required, so any URI routed here is accepted.
        return true;
    }

    @Override
    public void route(Context context, Uri uri) {
        String sourceS = uri.getQueryParameter("source");
        // 来源页面由goto传入，默认为0
        int source = 0;
        // A missing, empty or non-numeric source, e.g. "abc" or "99999999999" (which overflows
        // int), falls back to 0.
        try {
            if (!TextUtils.isEmpty(sourceS)) {
                source = Integer.parseInt(sourceS);
            }
        } catch (Exception e) {
            source = 0;
        }

        Intent intent = new Intent();
        intent.setClass(context, LuckyDrawActivity.class);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }
}
