package com.cmcm.cmgame.utils;

import com.cmcm.cmgame.cloudconfig.ConfigReader;

/**
 * The game page's switches, read from the cloud config's switch section (1 = on; off when unset),
 * and the ids its share links carry.
 */
public final class SdkConfig {
    private SdkConfig() {
    }

    public static boolean isShareEnabled() {
        return ConfigReader.getInt(3, ConfigUtils.SECTION, "share", 0) == 1;
    }

    public static boolean isPhoneLoginEnabled() {
        return ConfigReader.getInt(3, ConfigUtils.SECTION, "phone_login", 0) == 1;
    }

    public static String getAppId() {
        // Both ids are passed straight through from AccountCallbackHolder.
        return AccountCallbackHolder.getAppId();
    }

    public static long getUid() {
        return AccountCallbackHolder.getUid();
    }
}
