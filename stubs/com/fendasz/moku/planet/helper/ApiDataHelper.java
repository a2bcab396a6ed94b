// Stand-in for the closed Moku task-wall SDK: the task list, answered on the main thread from the small list held here.
package com.fendasz.moku.planet.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fendasz.moku.planet.entity.ApiDataCallBack;
import com.fendasz.moku.planet.exception.MokuException;
import com.fendasz.moku.planet.source.bean.ClientSampleTaskData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApiDataHelper {
    static final List<ClientSampleTaskData> TASKS = Arrays.asList(
            new ClientSampleTaskData(1, "Try the reader app", "Read for 3 minutes", "https://images.example/moku/1.png", 1.5, 20),
            new ClientSampleTaskData(2, "Sign up to the shop app", "Register with your phone", "https://images.example/moku/2.png", 2.0, 8),
            new ClientSampleTaskData(3, "Play the puzzle game", "Reach level 5", "https://images.example/moku/3.png", 3.2, 15));
    private static ApiDataHelper instance;

    public static synchronized ApiDataHelper getInstance(Context context) throws MokuException {
        if (MokuHelper.userId == null) {
            throw new MokuException("startSdk was not called");
        }
        if (instance == null) {
            instance = new ApiDataHelper();
        }
        return instance;
    }

    public void getTaskList(Context context, ApiDataCallBack<List<ClientSampleTaskData>> callBack) {
        List<ClientSampleTaskData> tasks = new ArrayList<>(TASKS);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                callBack.success(0, tasks);
            } catch (Exception e) {
                android.util.Log.e("ApiDataHelper", "task list callback", e);
            }
        });
    }
}
