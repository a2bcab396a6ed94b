/*
 * Offers static int-typed entry points to the ConfigCache lookups. Each method boxes the type and
 * passes the section, key and default through unchanged, so callers get the default whenever the
 * section is missing, cannot be parsed or lacks the key.
 */
package com.cmcm.cmgame.cloudconfig;

import com.cmcm.cmgame.cloud.config.ConfigCache;

import java.util.Random;

public class ConfigReader {

    private static final Random random = new Random();

    public static String getString(int type, String section, String key,
                                   String defaultValue) {
        return ConfigCache.getString(Integer.valueOf(type), section, key,
                defaultValue);
    }

    public static int getInt(int type, String section, String key,
                             int defaultValue) {
        return ConfigCache.getInt(Integer.valueOf(type), section, key,
                defaultValue);
    }

    public static long getLong(int type, String section, String key,
                               long defaultValue) {
        return ConfigCache.getLong(Integer.valueOf(type), section, key,
                defaultValue);
    }

}
