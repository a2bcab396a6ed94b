/*
 * Configures BaseH5Activity with a DYouH5Interface tied to this activity's webView, the interface
 * name dysdk, and a fixed title text.
 */
package com.evdalin.htsw.game.ui;

import com.evdalin.htsw.game.ui.h5interface.BaseH5Interface;
import com.evdalin.htsw.game.ui.h5interface.DYouH5Interface;

public class DYouH5Activity extends BaseH5Activity {

  @Override BaseH5Interface getInterface() {
    return new DYouH5Interface(webView,this);
  }

  @Override String getInterfaceName() {
    return "dysdk";
  }

  @Override public String tvTitle() {
    return "多游游戏";
  }
}
