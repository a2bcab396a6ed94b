/*
 * Routes app deep links. A URI first goes to the matchers in DeepLinkHandlerRegistry. Only if none
 * claims it does the router check the scheme, pick a handler by host, ask canHandle, queue the URI
 * for reporting and hand it over. The returned status code shows which step stopped it.
 */
package com.cmcm.cmgame.deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.goto_.pending.PendingUriQueue;

/**
 * 路由处理管理类
 */
public class DeepLinkRouter {

    /**
     * 外部通过调用此函数可以进行路由跳转处理
     * 返回值
     * 200 代表处理成功
     * 404 代表没找到处理器
     * 700 代表用户定义的处理
     * 800 代表路由非法，可能scheme不匹配
     * 801 代表此deeplink route处理器不能处理
     */
    public static int openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return 800;
        }
        // 所有的跳转逻辑，统一通过 DeepLinkRouter 进行处理
        return route(context, Uri.parse(url));
    }

    private static int dispatch(Context context, Uri uri) {
        if (isNotAppScheme(uri.getScheme())) {
            return 800;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return 404;
        }
        DeepLinkHandler handler = DeepLinkHandlers.getHandler(host);
        if (handler == null) {
            return 404;
        }
        if (handler.canHandle(uri) == false) {
            return 801;
        }
        // Only a URI that reaches the 200 path is queued, and it is queued before the handler
        // routes it.
        reportUri(uri);
        handler.route(context, uri);
        return 200;
    }

    public static int route(Context context, Uri uri) {
        // User matchers are consulted before the scheme check, so they can claim URIs of any
        // scheme, including non-app ones.
        if (DeepLinkHandlerRegistry.tryHandle(uri) == true) {
            return 700; // 表示此 deeplink 被用户处理了
        }
        return dispatch(context, uri);
    }

    public static boolean isDeepLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return isDeepLinkUri(Uri.parse(url));
    }

    /**
     * Repeats dispatch's checks without the user registry, reporting or routing, so it only tests
     * whether a URI is routable.
     */
    public static boolean isDeepLinkUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (isNotAppScheme(uri.getScheme())) {
            return false;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        DeepLinkHandler handler = DeepLinkHandlers.getHandler(host);
        if (handler == null) {
            return false;
        }
        return handler.canHandle(uri);
    }

    private static void reportUri(Uri uri) {
        PendingUriQueue.getInstance().push(uri);
    }

    private static boolean isNotAppScheme(String scheme) {
        // Only "cfgame" and "cfaction" pass. The comparison is case-sensitive, and a null scheme
        // counts as not the app's.
        return !"cfgame".equals(scheme) && !"cfaction".equals(scheme);
    }
}
