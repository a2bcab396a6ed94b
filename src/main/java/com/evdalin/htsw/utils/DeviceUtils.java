package com.evdalin.htsw.utils;

import com.evdalin.htsw.game.util.DeviceUtil;

/**
 * The device id helpers of {@link DeviceUtil} (getDeviceId etc.) under the name the screens import.
 */
public class DeviceUtils extends DeviceUtil {
}
