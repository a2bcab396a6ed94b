/*
 * Each start call stamps the current time and the matching end call adds the elapsed milliseconds
 * to a total, so calls must alternate start then end; the totals are kept in readBytes and
 * writtenBytes and returned by their getters.
 */
package com.cmcm.cmgame.download;

/**
 * Accumulates the milliseconds spent reading from the network and writing to disk.
 */
public class TransferStats {
    private long readBytes = 0;
    private long writtenBytes = 0;
    private long readStartTime = 0;
    private long writeStartTime = 0;

    public long getReadBytes() {
        return readBytes;
    }

    public void startRead() {
        readStartTime = System.currentTimeMillis();
    }

    public void endRead() {
        readBytes += (System.currentTimeMillis() - readStartTime);
    }

    public long getWrittenBytes() {
        return writtenBytes;
    }

    public void startWrite() {
        writeStartTime = System.currentTimeMillis();
    }

    public void endWrite() {
        writtenBytes += (System.currentTimeMillis() - writeStartTime);
    }

    @Override
    public String toString() {
        return "R:" + readBytes + ", W:" + writtenBytes;
    }
}
