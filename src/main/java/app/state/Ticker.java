package app.state;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.m0_2;

public final class Ticker {

    public static final Ticker INSTANCE = new Ticker();

    public static final int PERIOD = 8;

    private static final m0_2<Long> mutableTicks = new m0_2<>();
    /**
     * Callers only get the read-only LiveData view, so postTick is the only way to publish a tick.
     */
    private static final LiveData<Long> ticks = mutableTicks;

    private Ticker() {
    }

    public LiveData<Long> getTicks() {
        return ticks;
    }

    public void postTick(long tick) {
        mutableTicks.p(tick);
    }
}
