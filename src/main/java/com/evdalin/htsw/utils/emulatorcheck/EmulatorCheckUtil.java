package com.evdalin.htsw.utils.emulatorcheck;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.evdalin.htsw.utils.EmulatorDetector;

/**
 * Second emulator check from system properties and missing hardware: counts suspicious signs and
 * reports an emulator from three on.
 */
public class EmulatorCheckUtil {
    private static EmulatorCheckUtil instance;

    /**
     * Lazily created. Synchronized, so only one instance is ever made.
     */
    public static synchronized EmulatorCheckUtil getSingleInstance() {
        if (instance == null) instance = new EmulatorCheckUtil();
        return instance;
    }

    /**
     * Counts seven signs. Three or more mean an emulator, and the callback runs only then and only
     * when it is non-null.
     */
    public boolean readSysProperty(Context context, EmulatorCheckCallback callback) {
        StringBuilder found = new StringBuilder();
        int suspect = 0;
        String flavor = prop("ro.build.flavor");
        // The flavor is matched case-sensitively, unlike the lowercased properties below.
        if (flavor.contains("vbox") || flavor.contains("sdk_gphone")) { suspect++; found.append("flavor=").append(flavor).append(' '); }
        String model = prop("ro.product.model").toLowerCase();
        if (model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk")) { suspect++; found.append("model=").append(model).append(' '); }
        String hardware = prop("ro.hardware").toLowerCase();
        if (hardware.contains("ttvm") || hardware.contains("nox") || hardware.contains("vbox") || hardware.contains("goldfish") || hardware.contains("ranchu")) {
            suspect++; found.append("hardware=").append(hardware).append(' ');
        }
        String platform = prop("ro.board.platform").toLowerCase();
        // An empty platform counts as suspicious too, as does an empty board below.
        if (platform.isEmpty() || platform.contains("android")) { suspect++; found.append("platform=").append(platform).append(' '); }
        String board = prop("ro.product.board").toLowerCase();
        if (board.isEmpty() || board.contains("android")) { suspect++; found.append("board=").append(board).append(' '); }
        // Missing hardware counts even on a real device that lacks it. These two signs alone reach
        // only 2 of the 3 needed.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) { suspect++; found.append("noFlash "); }
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm == null || sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null) { suspect++; found.append("noLightSensor "); }
        boolean emulator = suspect >= 3;
        if (emulator && callback != null) callback.findEmulator(found.toString().trim());
        return emulator;
    }

    private static String prop(String key) {
        // The results are used without a null check, so this must not return null.
        return EmulatorDetector.getProp(key);
    }
}
