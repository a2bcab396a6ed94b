/*
 * Supplies BaseH5Activity with an XWanH5Interface built on the inherited webView, exposed to page
 * scripts as "android", plus the screen title.
 */
package com.evdalin.htsw.game.ui;

import com.evdalin.htsw.game.ui.h5interface.BaseH5Interface;
import com.evdalin.htsw.game.ui.h5interface.XWanH5Interface;

/**
 * @Description: 通用h5界面
 */
public class XWanH5Activity extends BaseH5Activity {
    @Override
    String getInterfaceName() {
        return "android";
    }

    @Override
    BaseH5Interface getInterface() {
        return new XWanH5Interface(webView, this);
    }

    @Override
    public String tvTitle() {
        return "享玩游戏";
    }
}
