// Stand-in for the closed Umeng push SDK: counts the app starts it is told of (no pushes arrive).
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static PushAgent instance;
    private int appStarts;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        appStarts++;
        Log.d("PushAgent", "app start " + appStarts);
    }
}
