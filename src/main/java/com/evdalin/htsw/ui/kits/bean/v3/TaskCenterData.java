/*
 * Read-only activity entry: background image, start and end time as strings, plus integer activity
 * status and type. Both integers default to 0 when the data lacks them.
 */
package com.evdalin.htsw.ui.kits.bean.v3;

/** An activity of the activity centre (activity/activityCenter). */
public class TaskCenterData {
    private String bg_img;
    private String start_time;
    private String end_time;
    private int activity_status;
    private int type;

    public String getBg_img() {
        return bg_img;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getActivity_status() {
        return activity_status;
    }

    public int getType() {
        return type;
    }
}
