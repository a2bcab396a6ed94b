package com.evdalin.htsw.utils;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * String checks used by the screens.
 */
public class TextUtil {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * Splits a comma-separated list (e.g. the img_list of a task) into its trimmed items; null or
     * empty input gives an empty list.
     */
    public static ArrayList<String> StringToList(String s) {
        ArrayList<String> list = new ArrayList<>();
        if (!isEmpty(s)) {
            // Empty items are kept: "a,,b" gives [a, "", b]. split drops trailing empties, so
            // "a,b," gives [a, b].
            for (String item : s.split(",")) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
