/*
 * Opens the 鱼玩 game wall in BaseH5Activity, with a YuWanH5Interface bound to this screen's WebView
 * and exposed to the page as "android".
 */
package com.evdalin.htsw.game.ui;

import com.evdalin.htsw.game.ui.h5interface.BaseH5Interface;
import com.evdalin.htsw.game.ui.h5interface.YuWanH5Interface;

public class YWanH5Activity extends BaseH5Activity {

  @Override BaseH5Interface getInterface() {
    return new YuWanH5Interface(webView, this);
  }

  @Override String getInterfaceName() {
    return "android";
  }

  @Override public String tvTitle() {
    return "鱼玩游戏";
  }
}
