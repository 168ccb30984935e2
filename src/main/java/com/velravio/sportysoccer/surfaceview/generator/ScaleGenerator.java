/*
 * Linearly scales from startScale to endScale across the inherited time window. It clamps to the
 * start value before the window and the end value after it.
 */
package com.velravio.sportysoccer.surfaceview.generator;

public class ScaleGenerator extends timing.TimedGenerator<Float> {

    public final float startScale;
    public final float endScale;

    public ScaleGenerator(float startScale, float endScale, long start, long end) {
        super(start, end);
        this.startScale = startScale;
        this.endScale = endScale;
    }

    @Override
    public Float generate(long time, long dt) {
        if (time < startTime) {
            return startScale;
        } else if (time > endTime) {
            return endScale;
        } else {
            // Example: 1 to 4 over 0..200 ms at time 100 gives 1 + 0.5 * 3 = 2.5.
            return startScale + (time - startTime) / (float)(endTime - startTime) * (endScale - startScale);
        }
    }

    @Override
    public boolean inDuration(long time) {
        return super.inDuration(time);
    }

}
