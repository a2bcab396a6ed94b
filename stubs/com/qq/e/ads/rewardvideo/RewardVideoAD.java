// Stand-in for the closed GDT (Tencent ads) SDK: a reward video; loading answers onADLoad (an empty position id answers
// onError), showing plays nothing and reports show, video complete, reward and close, on the
// main thread.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

public class RewardVideoAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(4001, "position id is empty"));
                return;
            }
            loaded = true;
            listener.onADLoad();
        });
    }

    public void showAD() {
        if (!loaded) {
            main.post(() -> listener.onError(new AdError(4014, "ad not loaded")));
            return;
        }
        loaded = false;
        main.post(listener::onADShow);
        main.post(listener::onVideoComplete);
        main.post(() -> listener.onReward(Collections.<String, Object>emptyMap()));
        main.post(listener::onADClose);
    }
}
