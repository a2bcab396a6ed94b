/*
 * Caches config values parsed into JSON objects under "type,section" keys and serves typed lookups
 * that fall back to the caller's default. On a miss it reads the data string from CloudConfigStore
 * and parses it once. refreshCache runs after the store swaps its map: it re-reads every cached
 * key and drops those whose value is now empty. All cache access goes through the class lock, via
 * the synchronized getConfigObject and refreshCache.
 */
package com.cmcm.cmgame.cloud.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCache {

    /**
     * Guarded by the class lock and holds the parsed object for each "type,section" key.
     */
    private static HashMap<String, JSONObject> cache = new HashMap<String, JSONObject>();
    /**
     * Set to true for the duration of refreshCache's loop, where it makes getConfigObject bypass
     * the cached entries.
     */
    private static boolean refreshing = false;
    private static List<String> expiredKeys = new ArrayList<String>();

    public static String getString(Integer type, String section, String key,
                                   String defaultValue) {
        JSONObject json = getConfigObject(type, section);
        try {
            if (json != null) {
                return json.optString(key, defaultValue);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static int getInt(Integer type, String section, String key,
                             int defaultValue) {
        JSONObject json = getConfigObject(type, section);
        try {
            if (json != null) {
                return json.optInt(key, defaultValue);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static long getLong(Integer type, String section, String key,
                               long defaultValue) {
        JSONObject json = getConfigObject(type, section);
        try {
            if (json != null) {
                return json.optLong(key, defaultValue);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    // While refreshing, cached entries are re-read from the store; entries that vanished are marked expired.
    private static synchronized JSONObject getConfigObject(Integer type,
                                                           String section) {
        // Type 3 with section "ads" gives the key "3,ads", and an empty section gives "3,".
        String key = type + "," + section;
        JSONObject json = cache.get(key);
        if (json == null || refreshing) {
            String value = CloudConfigStore.getInstance().getConfigValue(type,
                    section);
            if (TextUtils.isEmpty(value)) {
                if (json != null) {
                    // json can be non-null here only during a refresh, so only refreshed keys get
                    // marked expired. Their removal waits until the loop ends.
                    expiredKeys.add(key);
                }
                return null;
            }
            try {
                json = new JSONObject(value);
                cache.put(key, json);
            } catch (JSONException e) {
                // During a refresh, a new value that fails to parse leaves the old cached object
                // in place.
                return null;
            }
        }
        return json;
    }

    static synchronized void refreshCache() {
        expiredKeys.clear();
        if (cache.size() > 0) {
            Set<String> keys = cache.keySet();
            if (keys.size() > 0) {
                Iterator<String> it = keys.iterator();
                refreshing = true;
                while (it.hasNext()) {
                    try {
                        String key = it.next();
                        // split drops trailing empty strings, so a key like "3," yields one part
                        // and is re-read with the empty section.
                        String[] data = key.split(",");
                        if (data.length == 2) {
                            getConfigObject(Integer.parseInt(data[0]), data[1]);
                        } else if (data.length == 1) {
                            getConfigObject(Integer.parseInt(data[0]), "");
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        refreshing = false;
        // Removal waits until iteration over the key set is done, because removing entries during
        // that iteration would break the iterator.
        if (expiredKeys.size() > 0) {
            for (String key : expiredKeys) {
                try {
                    cache.remove(key);
                } catch (Exception e) {
                }
            }
        }
    }
}
