package com.draralio.sdk.reprotlib.body.player;

/** What is playing: title, duration and position (ms), the play's task id and its prepare times. */
public class PlayData {
    public long duration;
    public long pos;
    public String title;
    public String taskID;
    /**
     * Both are SystemClock.uptimeMillis() values set by YLPlayerView.
     */
    public long prepareTime;
    public long preparedTime;
}
