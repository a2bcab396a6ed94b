/*
 * Gson-mapped description for the search card: "name" is the text shown on the card, and "hot_key"
 * is sent to search statistics.
 */
package com.cmcm.cmgame.new_.search;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.google.gson.annotations.SerializedName;

public class SearchCardInfo extends BaseCardDescInfo {

  @SerializedName("hot_key")
  private String hotKey;

  @SerializedName("name")
  private String name;

  public String getHotKey() {
    return hotKey;
  }

  public String getName() {
    return name;
  }
}
