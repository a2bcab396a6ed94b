/*
 * Accepts every link and opens MembershipCenterActivity with two int extras, pageId and source,
 * parsed from the page_id and source query parameters. Either value is 0 when it is missing or
 * unparsable.
 */
package com.cmcm.cmgame.deeplink.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.deeplink.DeepLinkHandler;
import com.cmcm.cmgame.membership.MembershipCenterActivity;

public class MembershipLinkHandler implements DeepLinkHandler {
    @Override
    public boolean canHandle(Uri uri) {
        return true;
    }

    @Override
    public void route(Context context, Uri uri) {
        String pageIdS = uri.getQueryParameter("page_id");
        String sourceS = uri.getQueryParameter("source");

        int source = 0;
        int pageId = 0;
        // Both values share one try block and page_id is parsed first. A bad page_id such as "x"
        // therefore leaves source at 0 even when source is valid, while a bad source keeps an
        // already parsed pageId.
        try {
            if (!TextUtils.isEmpty(pageIdS)) {
                pageId = Integer.parseInt(pageIdS);
            }
            if (!TextUtils.isEmpty(sourceS)) {
                source = Integer.parseInt(sourceS);
            }
        } catch (Exception e) {
        }

        Intent intent = new Intent();
        intent.setClass(context, MembershipCenterActivity.class);
        intent.putExtra("pageId", pageId);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }
}
