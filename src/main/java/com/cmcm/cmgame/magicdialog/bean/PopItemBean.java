package com.cmcm.cmgame.magicdialog.bean;

/** One operations popup: its picture, click action (1 web page, 2 game) and show rules (new-user days, one-time, count, interval in s, window in epoch s). */
public class PopItemBean {
    private String popups_id;
    private String picture_url;
    private int new_user_days;
    private boolean clicked;
    private int frequency;
    /**
     * In seconds, while start_time and end_time are epoch seconds; e.g. 3600 is one hour, so
     * multiply by 1000 for millisecond clocks.
     */
    private long interval;
    private long start_time;
    private long end_time;
    /**
     * 1 opens a web page, 2 a game; on_click is the matching target string.
     */
    private int click_type;
    private String on_click;

    public String getPopups_id() {
        return popups_id;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public int getNew_user_days() {
        return new_user_days;
    }

    public boolean isClicked() {
        return clicked;
    }

    public int getFrequency() {
        return frequency;
    }

    public long getInterval() {
        return interval;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getClick_type() {
        return click_type;
    }

    public String getOn_click() {
        return on_click;
    }
}
