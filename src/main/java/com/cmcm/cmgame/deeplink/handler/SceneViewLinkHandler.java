/*
 * Recognises scene-entry links that carry both scene and view_id, but route performs no
 * navigation, so accepting a link here has no visible effect.
 */
package com.cmcm.cmgame.deeplink.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.deeplink.DeepLinkHandler;

/**
 * 场景化入口跳转
 *
 */
public class SceneViewLinkHandler implements DeepLinkHandler {

    @Override
    public boolean canHandle(Uri uri) {
        // Either missing parameter makes the link invalid; both checks always run.
        boolean isValid = true;
        if (TextUtils.isEmpty(uri.getQueryParameter("scene"))) {
            isValid = false;
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("view_id"))) {
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void route(Context context, Uri uri) {
        // 不做跳转
    }
}
