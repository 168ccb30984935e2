/*
 * Holds one axis's motion settings for a bouncing path: start coordinate, base delay between
 * random direction changes, an extra random delay in whole seconds, speed, and the strategy that
 * picks the next direction.
 */
package com.velravio.sportysoccer.surfaceview.generator;

import com.velravio.commons.tw_commons.utils.SecureRandomUtil;

import java.security.SecureRandom;

public class AxisMotion {

    public final float startPosition;
    public final long changeInterval;  // milliseconds
    public final int randomSteps;      // step * (1000 ms)
    public final float speed;          // pixel/ms
    public final DataStepGeneratorDirection direction;
    public final SecureRandom random;

    public AxisMotion(float startPosition, long changeInterval, int randomSteps, float speed, DataStepGeneratorDirection direction) {
        this.startPosition = startPosition;
        this.changeInterval = changeInterval;
        this.randomSteps = randomSteps;
        this.speed = speed;
        this.direction = direction;
        this.random = SecureRandomUtil.tryGetStrong();
    }

    /**
     * Zero speed makes BouncePathGenerator skip this axis, so the direction strategy is never
     * consulted.
     */
    public AxisMotion() {
        this(0, 0, 0, 0, new DataStepGeneratorDirection() {
            @Override
            public int getNextDirection(int currDir, boolean reachFarEdge, boolean reachMinEdge) {
                return 0;
            }
        });
    }

    public long nextChangeTime(long now) {
        // nextInt(randomSteps + 1) yields 0..randomSteps, so randomSteps must not be negative.
        // Example: now 10000, interval 500, randomSteps 1 gives 10500 or 11500.
        return now + changeInterval + (random.nextInt(randomSteps + 1) * 1000L);
    }

}
