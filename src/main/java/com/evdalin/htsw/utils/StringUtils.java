/*
 * Turns null into an empty string and passes any other value through.
 */
package com.evdalin.htsw.utils;

import android.text.TextUtils;

public class StringUtils {
    /**
     * @param string 输入的字符串
     * @description: 检测字符串是否为空
     */
    public static String checkStringEmpty(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }
}
