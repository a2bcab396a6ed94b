/*
 * Plain data holder for one game entry: display name, tips text, round id, logo address and gold
 * total, all kept as strings.
 */
package com.evdalin.htsw.game.bean;

public class GameItemBean {

  /**
   * Every field starts as an empty string, so the getters return non-null values unless a setter
   * is given null.
   */
  private String app_name = "";
  private String tips = "";
  private String round_id = "";
  private String logo = "";
  private String gold_sum = "";

  public String getApp_name() {
    return app_name;
  }

  public String getGold_sum() {
    return gold_sum;
  }

  public void setGold_sum(String gold_sum) {
    this.gold_sum = gold_sum;
  }

  public void setApp_name(String app_name) {
    this.app_name = app_name;
  }

  public String getTips() {
    return tips;
  }

  public void setTips(String tips) {
    this.tips = tips;
  }

  public String getRound_id() {
    return round_id;
  }

  public void setRound_id(String round_id) {
    this.round_id = round_id;
  }

  public String getLogo() {
    return logo;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }
}
