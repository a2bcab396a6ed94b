/*
 * Supplies the game ids that a quit panel recommends.
 */
package com.cmcm.cmgame.quitdialog.panel;

import java.util.List;

/**
 * 外部提供推荐列表的接口
 */
public interface GameIdSource {
    List<String> getGameIds();
}
