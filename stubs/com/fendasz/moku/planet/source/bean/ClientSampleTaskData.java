// Stand-in for the closed Moku task-wall SDK: one task of the task wall.
package com.fendasz.moku.planet.source.bean;

public class ClientSampleTaskData {
    private Integer taskDataId;
    private String showName;
    private String desc;
    private String icon;
    private double showMoney;
    private int surplusNum;

    public ClientSampleTaskData(int taskDataId, String showName, String desc, String icon, double showMoney, int surplusNum) {
        this.taskDataId = taskDataId;
        this.showName = showName;
        this.desc = desc;
        this.icon = icon;
        this.showMoney = showMoney;
        this.surplusNum = surplusNum;
    }

    public Integer getTaskDataId() {
        return taskDataId;
    }

    public String getShowName() {
        return showName;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public double getShowMoney() {
        return showMoney;
    }

    public int getSurplusNum() {
        return surplusNum;
    }
}
