/*
 * Hook a caller registers to claim a URI before built-in routing.
 */
package com.cmcm.cmgame.deeplink;

import android.net.Uri;

/**
 * 用于路由拦截，可以先主动匹配 Route
 */
public interface DeepLinkMatcher {

    boolean matches(Uri uri);

}
