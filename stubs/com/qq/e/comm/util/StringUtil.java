// Stand-in for the closed GDT (Tencent ads) SDK: its string helper.
package com.qq.e.comm.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
