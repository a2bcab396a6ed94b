/*
 * Fixed table from deep link host to built-in handler, filled once by the static initializer when
 * the class loads. The router looks up a handler here by the URI's host.
 */
package com.cmcm.cmgame.deeplink;

import com.cmcm.cmgame.deeplink.handler.CubeLinkHandler;
import com.cmcm.cmgame.deeplink.handler.GameLinkHandler;
import com.cmcm.cmgame.deeplink.handler.LuckyDrawLinkHandler;
import com.cmcm.cmgame.deeplink.handler.MembershipLinkHandler;
import com.cmcm.cmgame.deeplink.handler.PhoneLoginLinkHandler;
import com.cmcm.cmgame.deeplink.handler.SceneViewLinkHandler;
import com.cmcm.cmgame.deeplink.handler.SearchLinkHandler;
import com.cmcm.cmgame.deeplink.handler.WebUrlLinkHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存路由的所有处理器
 */
class DeepLinkHandlers {

    /**
     * Keyed by host, with one shared handler instance per host. A second put for the same host
     * would replace the first.
     */
    private static final Map<String, DeepLinkHandler> handlers = new HashMap<>();

    private static void putHandler(String path, DeepLinkHandler handler) {
        handlers.put(path, handler);
    }

    /**
     * Returns null for any host not in the table, and the router turns that into 404.
     */
    static DeepLinkHandler getHandler(String host) {
        return handlers.get(host);
    }

    static {
        putHandler("game", new GameLinkHandler());
        putHandler("cube", new CubeLinkHandler());
        putHandler("h5", new WebUrlLinkHandler());
        putHandler("login", new PhoneLoginLinkHandler());
        putHandler("lucky_draw", new LuckyDrawLinkHandler());
        putHandler("vip", new MembershipLinkHandler());
        putHandler("search", new SearchLinkHandler());
        putHandler("refresh_card", new SceneViewLinkHandler());
    }
}
