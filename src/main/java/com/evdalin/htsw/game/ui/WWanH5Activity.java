/*
 * Configures BaseH5Activity with a WoWanH5Interface tied to this activity's webView, the interface
 * name android, and a fixed title text.
 */
package com.evdalin.htsw.game.ui;

import com.evdalin.htsw.game.ui.h5interface.BaseH5Interface;
import com.evdalin.htsw.game.ui.h5interface.WoWanH5Interface;

public class WWanH5Activity extends BaseH5Activity {

  @Override BaseH5Interface getInterface() {
    return  new WoWanH5Interface(webView,this);
  }

  @Override String getInterfaceName() {
    return "android";
  }

  @Override public String tvTitle() {
    return "我玩游戏";
  }

}
