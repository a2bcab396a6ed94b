/*
 * Extends the v3 task bean with four history fields: an amount as a double, an integer id, a name
 * and an integer status. Plain getters and setters read and write them, with no validation.
 */
package com.evdalin.htsw.ui.kits.bean;

/** A task history row (task/GetTrialTaskHistory): the v3 task plus the history fields. */
public class YyzTaskData extends com.evdalin.htsw.ui.kits.bean.v3.YyzTaskData {
    /**
     * Stored as a double, unlike the string money fields of the other beans, so it can carry
     * binary rounding when displayed.
     */
    private double taskDataCybemoney;
    private int taskDataId;
    private String taskDataName;
    /**
     * The integer status defaults to 0 when never set, so 0 cannot be told apart from "absent".
     */
    private int currentStatus;

    public double getTaskDataCybemoney() {
        return taskDataCybemoney;
    }

    public void setTaskDataCybemoney(double taskDataCybemoney) {
        this.taskDataCybemoney = taskDataCybemoney;
    }

    public int getTaskDataId() {
        return taskDataId;
    }

    public void setTaskDataId(int taskDataId) {
        this.taskDataId = taskDataId;
    }

    public String getTaskDataName() {
        return taskDataName;
    }

    public void setTaskDataName(String taskDataName) {
        this.taskDataName = taskDataName;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }
}
