/*
 * Supplies BaseH5Activity with an XGameH5Interface built on the inherited webView, exposed to page
 * scripts as "partyMethod", plus the title "任务详情" and a visible toolbar.
 */
package com.evdalin.htsw.game.ui;

import com.evdalin.htsw.game.ui.h5interface.BaseH5Interface;
import com.evdalin.htsw.game.ui.h5interface.XGameH5Interface;

/**
 * @Description: 通用h5界面
 */
public class XGameH5Activity extends BaseH5Activity {
    @Override
    String getInterfaceName() {
        return "partyMethod";
    }

    @Override
    BaseH5Interface getInterface() {
        return new XGameH5Interface(webView, this);
    }

    @Override
    public String tvTitle() {
        return "任务详情";
    }

    @Override
    public boolean isHideToolBar() {
        return false;
    }
}
