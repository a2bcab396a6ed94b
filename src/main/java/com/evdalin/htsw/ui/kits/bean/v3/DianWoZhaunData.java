/*
 * Bundles four lists into one object with plain accessors and no logic. Getters return the stored
 * list itself and setters keep the caller's list, so edits through either reference show in both;
 * an unset list stays null.
 */
package com.evdalin.htsw.ui.kits.bean.v3;

import java.util.List;

public class DianWoZhaunData {
    private List<HomeAllTaskData> tuiJianTaskList;
    private List<XianWanAdData> gameList;//游戏
    private List<YyzTaskData>yingYongList;
    /**
     * Holds the same element type as yingYongList but is its own field; setting one never changes
     * the other.
     */
    private List<YyzTaskData>jxzYyList;

    public List<HomeAllTaskData> getTuiJianTaskList() {
        return tuiJianTaskList;
    }

    public void setTuiJianTaskList(List<HomeAllTaskData> tuiJianTaskList) {
        this.tuiJianTaskList = tuiJianTaskList;
    }

    public List<XianWanAdData> getGameList() {
        return gameList;
    }

    public void setGameList(List<XianWanAdData> gameList) {
        this.gameList = gameList;
    }

    public List<YyzTaskData> getYingYongList() {
        return yingYongList;
    }

    public void setYingYongList(List<YyzTaskData> yingYongList) {
        this.yingYongList = yingYongList;
    }

    public List<YyzTaskData> getJxzYyList() {
        return jxzYyList;
    }

    public void setJxzYyList(List<YyzTaskData> jxzYyList) {
        this.jxzYyList = jxzYyList;
    }
}
