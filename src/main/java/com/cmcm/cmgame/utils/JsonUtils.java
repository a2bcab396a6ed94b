/*
 * Converts between objects and JSON with one shared Gson instance; the TypeToken overload keeps
 * generic types such as List<String> that a Class cannot carry.
 */
package com.cmcm.cmgame.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** JSON through Gson; a reply that can't be read gives null. */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static <T> T fromJson(Class<T> type, String json) {
        // Malformed JSON gives null, not an exception, so callers must check for null.
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(TypeToken<T> type, String json) {
        try {
            return GSON.fromJson(json, type.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
