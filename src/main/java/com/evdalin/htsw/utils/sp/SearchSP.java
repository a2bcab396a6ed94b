package com.evdalin.htsw.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdalin.htsw.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search history in the preferences "htsw_search", newest first, without duplicates.
 */
public class SearchSP {
    private static final String KEY = "history";
    /**
     * Entries are joined by newlines, so a newline inside a word is replaced by a space before
     * saving.
     */
    private static final String SEP = "\n";
    private static final int MAX = 10;

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("htsw_search", Context.MODE_PRIVATE);
    }

    public static List<String> getSearchHistory() {
        String s = prefs().getString(KEY, "");
        // "".split gives [""], so an empty value is turned into an empty list. The list returned
        // is always a new, mutable one.
        return s.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(s.split(SEP)));
    }

    public static void saveSearchHistory(String word) {
        List<String> list = getSearchHistory();
        // An existing equal entry is removed before insertion, so a repeat moves to the front
        // instead of duplicating.
        list.remove(word);
        list.add(0, word.replace(SEP, " "));
        while (list.size() > MAX) list.remove(list.size() - 1);
        prefs().edit().putString(KEY, android.text.TextUtils.join(SEP, list)).apply();
    }

    public static void removeSearchHistory() {
        prefs().edit().remove(KEY).apply();
    }
}
