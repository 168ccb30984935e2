package app.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The scheduler of the main (UI) thread, where results are handed to the screens.
 */
public final class MainSchedulers {
    private MainSchedulers() {
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }
}
