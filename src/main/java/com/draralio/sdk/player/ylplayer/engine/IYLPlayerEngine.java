package com.draralio.sdk.player.ylplayer.engine;

import android.view.View;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.YLPlayerView;
import com.draralio.sdk.player.ylplayer.ui.IYLPlayerUI;

/**
 * @Description 多播放器控制器引擎
 */

public interface IYLPlayerEngine {
    /**
     * 多播放器播放行为添加, 添加一个播放媒体的行为
     *
     * @param mediaInfo 需要添加对应播放器的媒体对象
     * @return 多播放器的引擎对象
     */
    YLMultiPlayerEngine play(MediaInfo mediaInfo, View view, int divider);

    /**
     * 设置 当前播放器的UI控制器
     *
     * @param playerUI UI控制器
     * @return 多播放器的引擎对象
     */
    YLMultiPlayerEngine withController(IYLPlayerUI playerUI);

    //播放器状态控制
    /**
     * 暂停播放
     */
    void pause();

    /**
     * 开始播放
     */
    void resume();


    /**
     * 播放重试
     */
    void retry();

    /**
     * 播放停止
     */
    void stop();


    /**
     * 强制暂停播放
     */
    void pauseForce();


    /**
     * 强制开始播放
     */
    void resumeForce();
    /**
     * 播放全屏
     */
    boolean toFull();


    /**
     * 退出全屏
     */
    boolean exitFull();

    /**
     * 释放资源
     * */
    void release();

    /**
     * Returns the view that is playing now; the UI click handlers check it for null before acting,
     * so an engine with nothing playing may return null.
     */
    YLPlayerView getCurrentPlayerView();
}
