// Stand-in for the closed ayl device-info SDK: the highest download speed seen between calls, in bytes per second,
// from the device's received-byte total.
package com.ayl.deviceinfo.util;

import android.net.TrafficStats;
import android.os.SystemClock;

public class NetWorkSpeedUtils {
    private static long lastBytes = -1;
    private static long lastTime;
    private static long maxSpeed;

    public static synchronized long getMaxSpeed() {
        long bytes = TrafficStats.getTotalRxBytes();
        long now = SystemClock.elapsedRealtime();
        if (bytes != TrafficStats.UNSUPPORTED && lastBytes >= 0 && now > lastTime) {
            maxSpeed = Math.max(maxSpeed, (bytes - lastBytes) * 1000 / (now - lastTime));
        }
        if (bytes != TrafficStats.UNSUPPORTED) {
            lastBytes = bytes;
            lastTime = now;
        }
        return maxSpeed;
    }
}
