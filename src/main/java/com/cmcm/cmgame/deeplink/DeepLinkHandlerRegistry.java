/*
 * Keeps matchers registered by callers, keyed by scheme plus host, so a caller can claim a URI
 * before the built-in handlers see it. Every method is synchronized on the class, so registration,
 * removal and lookup share one lock.
 */
package com.cmcm.cmgame.deeplink;

import android.net.Uri;

import com.cmcm.cmgame.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由处理器注册表，用户自定义处理
 */
public class DeepLinkHandlerRegistry {

    /**
     * The key is the plain concatenation of scheme and host, e.g. "cfgame" and "game" give
     * "cfgamegame". A null scheme or host becomes the text "null" in the key.
     */
    private static Map<String, List<DeepLinkMatcher>> handlerRegistry = new HashMap<>();

    /**
     * Returns true at the first matcher whose matches accepts the URI. Returns false when no list
     * exists for the key, the list is empty, or no matcher accepts.
     */
    synchronized static boolean tryHandle(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        List<DeepLinkMatcher> handlers = handlerRegistry.get(scheme + host);
        if (!ListUtils.isNotEmpty(handlers)) {
            return false;
        }
        for (DeepLinkMatcher handler : handlers) {
            if (handler.matches(uri)) {
                return true;
            }
        }
        return false;
    }

    public synchronized static void register(
            String scheme,
            String host,
            DeepLinkMatcher matcher) {
        String key = scheme + host;
        List<DeepLinkMatcher> list = handlerRegistry.get(key);
        if (list == null) {
            list = new ArrayList<>();
            handlerRegistry.put(key, list);
        }
        // Registering the same matcher twice under one key adds it once, as judged by its equals.
        if (!list.contains(matcher)) {
            list.add(matcher);
        }
    }

    public synchronized static void unregister(DeepLinkMatcher matcher) {
        for (Map.Entry<String, List<DeepLinkMatcher>> entry :
            handlerRegistry.entrySet()) {
            List<DeepLinkMatcher> matchers = entry.getValue();
            if (matchers != null && matchers.contains(matcher)) {
                // Removed from every list that holds it; empty lists stay in the map.
                matchers.remove(matcher);
            }
        }
    }
}
