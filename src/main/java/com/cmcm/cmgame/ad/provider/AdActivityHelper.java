/*
 * Closes a running ad activity by its class name, and opens a game either directly or after a
 * permission request. finishActivities reads the app's own activity records through reflection on
 * private framework fields, then finishes the first activity whose local class name matches one of
 * the given names. showGame picks its path from a remote config flag, a local switch and a device
 * check. On the permission path, PermissionGrantedCallback opens the game once permission is
 * granted.
 */
package com.cmcm.cmgame.ad.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.PermissionRequestActivity;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportListenerHolder;
import com.cmcm.cmgame.utils.ConfigUtils;
import com.cmcm.cmgame.utils.DeviceUtils;
import com.cmcm.cmgame.utils.GameAdUtils;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

public class AdActivityHelper {
    /**
     * These are full class names of the reward video activities. getLocalClassName returns the
     * full name for a class outside the app package, so full names are what can match in
     * finishActivities.
     */
    private static final String[] rewardActivityNames = {
            "com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity",
            "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity"
    };
    private static final String[] fullScreenActivityNames = {
            "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity"
    };

    /**
     * Walks Application.mLoadedApk, then its mActivityThread, then that thread's mActivities map;
     * each map value is a record whose activity field holds the live Activity. Returns true right
     * after finishing the first match, so at most one activity closes per call. Returns false when
     * nothing matches or when any reflective step throws, since every exception is caught and
     * logged.
     */
    public static boolean finishActivities(Application application, String[] activityNames) {
        try {
            Field mLoadedApk = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApk.setAccessible(true);
            Object loadedApk = mLoadedApk.get(application);

            Field mActivityThread = loadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThread.setAccessible(true);
            Object activityThread = mActivityThread.get(loadedApk);

            Field mActivities = activityThread.getClass().getDeclaredField("mActivities");
            mActivities.setAccessible(true);
            Object mInnerActivities = mActivities.get(activityThread);

            // The runtime type is checked before the cast; anything other than a Map falls through
            // to false.
            if (mInnerActivities instanceof Map<?, ?>) {
                Map<?, ?> activities = ((Map<?, ?>) mInnerActivities);
                Set<? extends Map.Entry<?, ?>> entrySet = activities.entrySet();

                for (Map.Entry<?, ?> entry : entrySet) {
                    Object activityRecord = entry.getValue();
                    Field field = activityRecord.getClass().getDeclaredField("activity");
                    field.setAccessible(true);
                    Activity activity = (Activity) field.get(activityRecord);
                    GameLog.d("gamesdk_TTReward", "activity name = " + activity.getPackageName() + "," + activity.getLocalClassName());
                    for (String activityName :activityNames) {
                        if (TextUtils.equals(activityName, activity.getLocalClassName())) {
                            activity.finish();
                            // Returning here ends the scan even if another activity would also
                            // match.
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("TAG", "context", e);
        }
        return false;
    }

    public static void showGame(Context context, GameInfo gameInfo, ReportListenerHolder.ReportEvent callback) {
        // The remote flag defaults to false, so a missing config leaves the local switch to decide
        // alone.
        boolean requestPermissionSwitch = GameAdUtils.getAdConfigValue("", "request_permission_switch", false, boolean.class);
        // Permission is requested when either switch is on, unless the device is flagged special;
        // otherwise the game opens at once.
        if ((requestPermissionSwitch || ConfigUtils.isSwitchOn()) && !DeviceUtils.isSpecialDevice()) {
            PermissionRequestActivity.requestPermission(context, new PermissionGrantedCallback(context, gameInfo, callback), 1);
        } else {
            H5GameActivity.showGameWithGameInfo(context, gameInfo, callback);
        }
    }

    public static String[] getRewardActivityNames() {
        return rewardActivityNames;
    }
}
