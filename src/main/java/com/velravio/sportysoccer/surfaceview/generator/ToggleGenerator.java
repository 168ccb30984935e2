/*
 * Returns value once, on the first generate call at or after toggleTime, and its negation on every
 * other call. toggled records that the one-shot value has been delivered.
 */
package com.velravio.sportysoccer.surfaceview.generator;

public class ToggleGenerator extends timing.TimedGenerator<Boolean> {

    public final boolean value;
    public boolean toggled;

    public ToggleGenerator(boolean value, long toggleTime) {
        super(toggleTime, toggleTime);
        this.value = value;

    }

    @Override
    public Boolean generate(long time, long dt) {
        if (time >= startTime && !toggled) {
            toggled = true;
            return value;
        } else {
            return !value;
        }
    }

    @Override
    public boolean inDuration(long time) {
        return super.inDuration(time);
    }

}
