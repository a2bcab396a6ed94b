/*
 * Opens the 稀趣 game wall in BaseH5Activity, with an XQuH5Interface bound to this screen's WebView
 * and exposed to the page as "android".
 */
package com.evdalin.htsw.game.ui;

import com.evdalin.htsw.game.ui.h5interface.BaseH5Interface;
import com.evdalin.htsw.game.ui.h5interface.XQuH5Interface;

public class XiquH5Activity extends BaseH5Activity {

  @Override BaseH5Interface getInterface() {
    return new XQuH5Interface(webView, this);
  }

  @Override String getInterfaceName() {
    return "android";
  }

  @Override public String tvTitle() {
    return "稀趣游戏";
  }
}
