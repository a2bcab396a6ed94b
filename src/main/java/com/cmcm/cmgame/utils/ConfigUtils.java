package com.cmcm.cmgame.utils;

import com.cmcm.cmgame.cloudconfig.ConfigReader;

/** Switches of the SDK read from the cloud config's switch section (1 = on). */
public final class ConfigUtils {
    /**
     * SdkConfig reads its switches from this same section.
     */
    static final String SECTION = "section_sdk_switch";

    private ConfigUtils() {
    }

    /** Whether the GDT ad adapter may be used next to the default ads. */
    public static boolean isGdtAdEnabled() {
        // A missing key reads as 0, so each switch stays off until the config sets it to 1.
        return ConfigReader.getInt(3, SECTION, "gdt_ad", 0) == 1;
    }

    /** Whether the game page asks for its permissions before it opens. */
    public static boolean isSwitchOn() {
        return ConfigReader.getInt(3, SECTION, "request_permission", 0) == 1;
    }
}
