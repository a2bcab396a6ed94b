package com.evdalin.htsw.utils;

/**
 * MD5 as lowercase hex; the same digest as {@link SignUtils#md5(String)}.
 */
public class Md5Utils {
    /**
     * Delegates so both names always give identical digests.
     */
    public static String md5(String s) {
        return SignUtils.md5(s);
    }
}
