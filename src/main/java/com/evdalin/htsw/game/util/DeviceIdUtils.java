package com.evdalin.htsw.game.util;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.PhoneUtils;
import com.evdalin.htsw.utils.OaidUtils;

/**
 * Per-slot IMEIs and the combined id list some offer walls ask for.
 */
public class DeviceIdUtils {
    /**
     * Slot is zero-based, as used by getDeviceIds.
     */
    public static String getImei(Context context, int slot) {
        return DeviceUtil.getImeiForSlot(context, slot);
    }

    /** The readable ids (IMEI slot 1 and 2, MEID, OAID), comma-separated, empty ones left out. */
    public static String getDeviceIds(Context context) {
        String meid;
        try {
            // Reading the MEID can throw without permission, and that counts as absent.
            meid = PhoneUtils.getMEID();
        } catch (Exception e) {
            meid = "";
        }
        StringBuilder sb = new StringBuilder();
        // Fixed order: slot 0, slot 1, MEID, OAID. If only slot 0 "A" and OAID "B" can be read,
        // the result is "A,B".
        for (String id : new String[]{getImei(context, 0), getImei(context, 1), meid, OaidUtils.getDeviceId(context)}) {
            if (!TextUtils.isEmpty(id)) {
                if (sb.length() > 0) sb.append(',');
                sb.append(id);
            }
        }
        return sb.toString();
    }
}
