/*
 * Contract for a built-in deep link handler: the router asks canHandle first and calls route only
 * when it returns true.
 */
package com.cmcm.cmgame.deeplink;

import android.content.Context;
import android.net.Uri;

/**
 * 用于路由分发的处理器
 */
public interface DeepLinkHandler {

    boolean canHandle(Uri uri);

    void route(Context context, Uri uri);

}
