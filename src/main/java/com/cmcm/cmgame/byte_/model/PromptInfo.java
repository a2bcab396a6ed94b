/*
 * Plain mutable record mirroring one row of the prompt table: game id, last time as a long, and
 * count.
 */
package com.cmcm.cmgame.byte_.model;

public class PromptInfo {

    private String gameId;
    private long lastTime;
    private int count;

    /**
     * Leaves gameId null and both numbers at zero until the setters fill them, as PromptDatabase
     * does from a cursor row.
     */
    public PromptInfo() {
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public PromptInfo(String gameId, long lastTime, int count) {
        this.gameId = gameId;
        this.lastTime = lastTime;
        this.count = count;
    }
}
