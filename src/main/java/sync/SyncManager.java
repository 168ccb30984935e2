package sync;

import java.util.ArrayList;
import java.util.List;

/** Work the Fantasy pages put off until a signed-in session (run on the next resume). */
public final class SyncManager {
    private static final List<Runnable> PENDING = new ArrayList<>();

    private SyncManager() {
    }

    public static synchronized void add(Runnable work) {
        PENDING.add(work);
    }

    public static synchronized boolean hasPendingSync() {
        return !PENDING.isEmpty();
    }

    public static void sync() {
        List<Runnable> work;
        synchronized (SyncManager.class) {
            work = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        for (Runnable runnable : work) {
            runnable.run();
        }
    }
}
