/*
 * Returns the host Application from utilcode, or null if that lookup throws.
 */
package com.draralio.sdk.common.util;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/** The host's application, found through utilcode. */
public final class BaseApp {
    private BaseApp() {
    }

    public static Application get() {
        try {
            return Utils.getApp();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
