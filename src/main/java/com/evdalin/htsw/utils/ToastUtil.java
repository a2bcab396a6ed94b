/*
 * Shows a short toast through ToastUtils; the context argument is not used.
 */
package com.evdalin.htsw.utils;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;

public class ToastUtil {
    public static void showToast(Context context, String content) {
        ToastUtils.showShort(content);
    }
}
