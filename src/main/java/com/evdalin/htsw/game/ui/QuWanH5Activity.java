/*
 * Configures BaseH5Activity with a QuWanH5Interface tied to this activity's webView, the interface
 * name android, and a fixed title text.
 */
package com.evdalin.htsw.game.ui;

import com.evdalin.htsw.game.ui.h5interface.BaseH5Interface;
import com.evdalin.htsw.game.ui.h5interface.QuWanH5Interface;

public class QuWanH5Activity extends BaseH5Activity {

  @Override BaseH5Interface getInterface() {
    return new QuWanH5Interface(webView, this);
  }

  @Override String getInterfaceName() {
    return "android";
  }

  @Override public String tvTitle() {
    return "趣玩游戏";
  }
}
