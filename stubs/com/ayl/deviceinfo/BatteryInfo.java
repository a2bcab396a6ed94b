// Stand-in for the closed ayl device-info SDK: the battery facts from the last battery broadcast.
package com.ayl.deviceinfo;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryInfo extends BaseInfo {
    @Override
    public void buildParams() {
        Intent battery = context == null ? null : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        map.put("batteryLevel", level < 0 || scale <= 0 ? -1 : level * 100 / scale);
        map.put("charging", status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        map.put("batteryTemperature", battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f);
    }
}
