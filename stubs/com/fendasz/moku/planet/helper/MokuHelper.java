// Stand-in for the closed Moku task-wall SDK: start-up and the task detail. startSdk needs initSdk first and a user id;
// the detail of a task of the wall is logged (this stand-in has no detail screen).
package com.fendasz.moku.planet.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fendasz.moku.planet.exception.MokuException;
import com.fendasz.moku.planet.source.bean.ClientSampleTaskData;

public class MokuHelper {
    private static boolean initialised;
    static String userId;

    public static void initSdk(Context context) {
        initialised = true;
    }

    public static void startSdk(Context context, String userId) throws MokuException {
        if (!initialised) {
            throw new MokuException("initSdk was not called");
        }
        if (TextUtils.isEmpty(userId)) {
            throw new MokuException("user id is empty");
        }
        MokuHelper.userId = userId;
    }

    public static void startMokuDetailActivity(Context context, int taskDataId) throws MokuException {
        for (ClientSampleTaskData task : ApiDataHelper.TASKS) {
            if (task.getTaskDataId() == taskDataId) {
                Log.i("MokuHelper", "task " + taskDataId + " (" + task.getShowName() + ") for user " + userId);
                return;
            }
        }
        throw new MokuException("no task " + taskDataId);
    }
}
