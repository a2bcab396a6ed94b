package com.cmcm.cmgame.common.view.tablayout.listener;

/**
 * 选择tab
 */
public interface TabSelectListener {
    /**
     * 点击切换
     *
     * @param position 切换的位置
     */
    void onTabSelected(int position);

    /**
     * 重复点击
     *
     * @param position 点击的位置
     */
    void onTabReselected(int position);
}
