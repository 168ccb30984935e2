/*
 * Keeps one process-wide LiveData of tick values: postTick writes the static MutableLiveData and
 * getTicks returns that same object as read-only LiveData.
 */
package app.state;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class Ticker {

    public static final Ticker INSTANCE = new Ticker();

    public static final int PERIOD = 8;

    private static final MutableLiveData<Long> mutableTicks = new MutableLiveData<>();
    private static final LiveData<Long> ticks = mutableTicks;

    private Ticker() {
    }

    public LiveData<Long> getTicks() {
        return ticks;
    }

    public void postTick(long tick) {
        // LiveData requires setValue to be called on the main thread.
        mutableTicks.setValue(tick);
    }
}
