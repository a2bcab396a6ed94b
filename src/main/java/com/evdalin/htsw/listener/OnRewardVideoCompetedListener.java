package com.evdalin.htsw.listener;

/**
 * 此接口提供对于激励视频的状态监听，即如果APP要保证完整的业务，在做一些状态记录时或者打开一个业务界面时，保证用户看完了广告。
 *
 */

public interface OnRewardVideoCompetedListener {
    /**
     * 视频播放完成回调，如果据此判断是否给用户相应的奖励。
     */
    void OnVideoFinishedListener();
}
