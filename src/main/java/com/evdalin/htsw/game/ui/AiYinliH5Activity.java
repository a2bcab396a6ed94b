/*
 * Configures BaseH5Activity with an AiYinliH5Interface tied to this activity's webView, the
 * interface name aibianxian, and a hidden toolbar.
 */
package com.evdalin.htsw.game.ui;

import com.evdalin.htsw.game.ui.h5interface.AiYinliH5Interface;
import com.evdalin.htsw.game.ui.h5interface.BaseH5Interface;

public class AiYinliH5Activity extends BaseH5Activity {

  @Override BaseH5Interface getInterface() {
    return new AiYinliH5Interface(webView, this);
  }

  @Override String getInterfaceName() {
    return "aibianxian";
  }

  @Override public boolean isHideToolBar() {
    return true;
  }
}
