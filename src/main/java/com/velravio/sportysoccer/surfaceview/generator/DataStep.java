package com.velravio.sportysoccer.surfaceview.generator;

/**
 * One step of a moving point: its time (ms), its centre and its direction on each axis (-1, 0 or 1).
 */
public class DataStep {

    private final long timestamp;
    private final float centerX;
    private final float centerY;
    private final int dirX;
    private final int dirY;

    public DataStep(long timestamp, float centerX, float centerY, int dirX, int dirY) {
        this.timestamp = timestamp;
        this.centerX = centerX;
        this.centerY = centerY;
        this.dirX = dirX;
        this.dirY = dirY;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public int getDirX() {
        return dirX;
    }

    public int getDirY() {
        return dirY;
    }

}
