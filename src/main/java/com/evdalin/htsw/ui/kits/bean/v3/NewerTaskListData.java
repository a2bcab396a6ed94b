/*
 * Newcomer task that adds a data type, status, recommendation, average money, icon, game url and
 * game name to the inherited task fields. Several fields can only be set (average money, game
 * url), and status can only be read. An int task id overload turns the number into text so that
 * one inherited string field holds it either way.
 */
package com.evdalin.htsw.ui.kits.bean.v3;

/** A newcomer task: an app task (dataType 0) or a game (dataType 1). */
public class NewerTaskListData extends YyzTaskData {
    /**
     * Only the value passed to setDataType decides how a reader should treat the row; it defaults
     * to 0 when never set.
     */
    private int dataType;
    private int status;
    private String recommend;
    /**
     * The average amount is a double, unlike the string money fields elsewhere, and has no getter
     * here.
     */
    private double avg_money;
    private String icon_link;
    private String game_detail_url;
    private String game_name;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getStatus() {
        return status;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setAvg_money(double avg_money) {
        this.avg_money = avg_money;
    }

    public String getIcon_link() {
        return icon_link;
    }

    public void setIcon_link(String icon_link) {
        this.icon_link = icon_link;
    }

    public void setGame_detail_url(String game_detail_url) {
        this.game_detail_url = game_detail_url;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    /**
     * Overloads the inherited string setter: 42 becomes "42" through String.valueOf and is then
     * stored by that setter, so int and string sources end up in the same field.
     */
    public void setTask_id(int task_id) {
        setTask_id(String.valueOf(task_id));
    }
}
