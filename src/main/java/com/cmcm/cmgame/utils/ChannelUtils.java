/*
 * Reads the channel from the host app's application meta-data through the package manager, and
 * turns any lookup failure into an empty string.
 */
package com.cmcm.cmgame.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The host app's channel, from its manifest meta-data "CHANNEL"; "" when it has none. */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    public static String getChannel() {
        try {
            ApplicationInfo info = AccountCallbackHolder.getContext().getPackageManager().getApplicationInfo(
                    AccountCallbackHolder.getContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // A numeric meta-data value comes back as a number, so String.valueOf turns 1001 into
            // "1001".
            Object channel = meta == null ? null : meta.get("CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (Exception e) {
            return "";
        }
    }
}
