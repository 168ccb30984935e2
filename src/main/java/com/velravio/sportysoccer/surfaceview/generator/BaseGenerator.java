package com.velravio.sportysoccer.surfaceview.generator;

/**
 * Gives a value for each frame: at time t (ms), dt ms after the frame before.
 */
public abstract class BaseGenerator<T> {

    public abstract T generate(long t, long dt);

}
