package com.norrolin.remote.model;

/**
 * One connection drop: when it started, when the connection came back, and whether the user
 * disconnected on purpose.
 */
public class ReconnectionModel {
    private long starTime;
    private long endTime;
    private boolean manuallyDisconnected;

    public void setStarTime(long starTime) {
        this.starTime = starTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setManuallyDisconnected(boolean manuallyDisconnected) {
        this.manuallyDisconnected = manuallyDisconnected;
    }
}
