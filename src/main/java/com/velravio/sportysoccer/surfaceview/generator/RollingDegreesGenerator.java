/*
 * Linearly moves an angle from startDegrees to endDegrees across the inherited start/end window.
 * It holds the start value before the window and the end value after it.
 */
package com.velravio.sportysoccer.surfaceview.generator;

public class RollingDegreesGenerator extends timing.TimedGenerator<Float> {

    public final float startDegrees;
    public final float endDegrees;
    public RollingDegreesGenerator(float startDegrees, float endDegrees, long start, long end) {
        super(start, end);
        this.startDegrees = startDegrees;
        this.endDegrees = endDegrees;
    }

    @Override
    public Float generate(long time, long dt) {
        if (time < startTime) {
            return startDegrees;
        } else if (time > endTime) {
            return endDegrees;
        } else {
            // Example: 25 to 10 degrees over 0..100 ms at time 40 gives 25 + 0.4 * -15 = 19.
            return startDegrees + (time - startTime) / (float)(endTime - startTime) * (endDegrees - startDegrees);
        }
    }

    @Override
    public boolean inDuration(long time) {
        return super.inDuration(time);
    }

}
