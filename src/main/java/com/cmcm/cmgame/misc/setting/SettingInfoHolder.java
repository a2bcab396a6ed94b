/*
 * Holds one process-wide GameUISettingInfo, created eagerly and returned by the static getter.
 */
package com.cmcm.cmgame.misc.setting;

import com.cmcm.cmgame.gamedata.bean.GameUISettingInfo;

public class SettingInfoHolder {

  private static GameUISettingInfo settingInfo = new GameUISettingInfo();

  public static GameUISettingInfo getSettingInfo() {
    return settingInfo;
  }

}
