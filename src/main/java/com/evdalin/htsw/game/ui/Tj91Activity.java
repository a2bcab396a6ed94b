/*
 * Configures BaseH5Activity with a Tj91H5Interface tied to this activity's webView, the interface
 * name partyMethod, a hidden toolbar, and a title text.
 */
package com.evdalin.htsw.game.ui;

import com.evdalin.htsw.game.ui.h5interface.BaseH5Interface;
import com.evdalin.htsw.game.ui.h5interface.Tj91H5Interface;

public class Tj91Activity extends BaseH5Activity {

  @Override BaseH5Interface getInterface() {
    return new Tj91H5Interface(webView, this);
  }

  @Override String getInterfaceName() {
    return "partyMethod";
  }

  @Override public boolean isHideToolBar() {
    return true;
  }

  @Override public String tvTitle() {
    return "91淘金游戏";
  }
}
