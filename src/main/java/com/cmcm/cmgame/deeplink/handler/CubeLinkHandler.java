/*
 * Deep-link handler that accepts a URI only when both the scene and title query parameters are
 * non-empty, and routes it by passing those two values to CubeActivity.start.
 */
package com.cmcm.cmgame.deeplink.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.activity.CubeActivity;
import com.cmcm.cmgame.deeplink.DeepLinkHandler;

/**
 * 多宫格直接跳转
 *
 */
public class CubeLinkHandler implements DeepLinkHandler {

    @Override
    public boolean canHandle(Uri uri) {
        String scene = uri.getQueryParameter("scene");
        String title = uri.getQueryParameter("title");
        // A null or empty scene rejects the link, and a non-empty scene still needs a non-empty
        // title, so route always receives both values.
        if (TextUtils.isEmpty(scene)) {
            return false;
        }
        return !TextUtils.isEmpty(title);
    }

    @Override
    public void route(Context context, Uri uri) {
        String scene = uri.getQueryParameter("scene");
        String title = uri.getQueryParameter("title");
        CubeActivity.start(context, scene, title);
    }
}
