/*
 * Wraps the list of game entries returned by the getxApigameList and getxApigameUnderway calls;
 * the list is null until it is set.
 */
package com.evdalin.htsw.game.bean;

import java.util.List;

public class GameListBean {
  private List<GameItemBean> list;

  public List<GameItemBean> getList() {
    return list;
  }

  public void setList(List<GameItemBean> list) {
    this.list = list;
  }
}
