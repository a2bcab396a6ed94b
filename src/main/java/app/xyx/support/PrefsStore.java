/*
 * Shared helper that reads and writes string and boolean values in the private "XYXSetting"
 * preferences file of a given Context. Each call opens the file by name, so any context of the app
 * sees the same values.
 */
package app.xyx.support;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    public static PrefsStore instance;

    /**
     * Created on first call and reused afterwards.
     */
    public static PrefsStore getInstance() {
        if (null == instance) {
            instance = new PrefsStore();
        }
        return instance;
    }


    public String getString2(Context context, String key, String defaultValue) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences("XYXSetting", 0);
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean2(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("XYXSetting", 0);
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("XYXSetting", 0).edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether the value was saved.
        return editor.commit();
    }

    public boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("XYXSetting", 0).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }


}
