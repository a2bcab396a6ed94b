package analytics.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's stored numbers (SharedPreferences "infoc_sdk"). */
public final class PrefStore {
    /**
     * Null until init gets a non-null context; until then reads return -1 and writes are dropped.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        if (context != null) prefs = context.getSharedPreferences("infoc_sdk", Context.MODE_PRIVATE);
    }

    /** -1 while init has not run; 0 for a key never stored. */
    public static long getLong(String key) {
        return prefs == null ? -1 : prefs.getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        // apply writes in the background, so the value may not be on disk yet when this returns.
        if (prefs != null) prefs.edit().putLong(key, value).apply();
    }
}
