// Stand-in for the closed GDT (Tencent ads) SDK: events of a reward video.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onADShow();

    void onReward(Map<String, Object> extra);

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
