package timing;

import com.velravio.sportysoccer.surfaceview.generator.BaseGenerator;

/**
 * A generator working over the time window [startTime, endTime] (ms).
 */
public abstract class TimedGenerator<T> extends BaseGenerator<T> {

    public final long startTime;
    public final long endTime;

    protected TimedGenerator(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** Whether the time falls inside the window. */
    public boolean inDuration(long time) {
        return time >= startTime && time <= endTime;
    }

}
