package com.cmcm.cmgame.ad;

/**
 * 如果广告展示，则会调用这个监听器
 */
public interface AdShowListener {
    /**
     * 广告展示
     */
    void onAdShow();
}
