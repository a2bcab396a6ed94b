/*
 * Converts flat JSON into ContentValues for records and makes dash-free UUID ids.
 */
package analytics.sdk.util;

import android.content.ContentValues;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

/** JSON to ContentValues and id generation. */
public final class TypeIdUtil {

    /** Each top-level field keeps its type (string, integer, long, double, boolean); bad JSON gives empty values. */
    public static ContentValues fromJson(String json) {
        ContentValues values = new ContentValues();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // For {"a":1,"b":2.5,"c":null,"d":[1]} this gives a as Integer 1 and b as Double
                // 2.5. It skips c and stores d as the string "[1]".
                Object value = object.get(key);
                if (value instanceof Integer) values.put(key, (Integer) value);
                else if (value instanceof Long) values.put(key, (Long) value);
                else if (value instanceof Number) values.put(key, ((Number) value).doubleValue());
                else if (value instanceof Boolean) values.put(key, (Boolean) value);
                else if (value != JSONObject.NULL) values.put(key, value.toString());
            }
        } catch (Exception e) {
            // Fields already copied stay; unparsable JSON fails in the constructor, so nothing was
            // copied.
            Logger.logException(e);
        }
        return values;
    }

    public static String generateId() {
        // A random UUID without its four dashes: 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String newSessionId() {
        return generateId();
    }
}
