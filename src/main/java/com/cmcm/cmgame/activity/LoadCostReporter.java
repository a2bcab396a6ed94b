package com.cmcm.cmgame.activity;

/**
 * The load cost of the game being opened: when the tap was, and whether its first package had to
 * be fetched before the game page opened.
 */
public class LoadCostReporter {
    /**
     * There is one shared instance, so a newer tap overwrites the earlier one's values.
     */
    private static final LoadCostReporter INSTANCE = new LoadCostReporter();

    private long startTime;
    private boolean isFirst;

    public static LoadCostReporter getInstance() {
        return INSTANCE;
    }

    /**
     * The unit is whatever the caller passes in.
     */
    public void initStartTime(long time) {
        startTime = time;
    }

    public void setIsFirst(boolean first) {
        isFirst = first;
    }
}
